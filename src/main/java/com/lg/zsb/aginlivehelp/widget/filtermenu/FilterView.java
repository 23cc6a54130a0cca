/*
 * Implements a dropdown filter bar: a row of tab headers above a sliding content panel with a
 * dimming mask. A header tap only records the position and reports it through
 * OnFilterClickListener; the panel opens when show(position) is called. show slides the panel
 * down, highlights that tab, flips its arrow and fills one or two ListViews from the FilterData
 * passed to setFilterData. Picking a final list item reports the chosen name through the matching
 * item listener, writes it into the tab title and calls hide, which slides the panel back up.
 * show, hide and onClick share isShowing, filterPosition and lastFilterPosition to drive toggling
 * and the arrow animations.
 */
package com.lg.zsb.aginlivehelp.widget.filtermenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;

import java.util.List;

/**
 * 筛选条件View
 */
public class FilterView extends LinearLayout implements View.OnClickListener {

    LinearLayout llHeadLayout;//头布局
    LinearLayout llCategory;
    TextView tvCategoryTitle;
    ImageView ivCategoryArrow;

    LinearLayout llBrand;
    TextView tvBrandTitle;
    ImageView ivBrandArrow;

    LinearLayout llSort;
    TextView tvSortTitle;
    ImageView ivSortArrow;

    LinearLayout llMonpay;
    TextView tvMonpayTitle;
    ImageView ivMonpayArrow;

    LinearLayout llFilter;
    TextView tvFilterTitle;
    ImageView ivFilterArrow;

    /**
     * Panel holding filter_lv and filter_lv2; show and hide move it by translationY and toggle its
     * visibility.
     */
    LinearLayout llContentListView;//内容布局
    /**
     * Dimming layer behind the panel; a tap on it closes the panel through onClick.
     */
    View viewMaskBg;//遮罩层

    //筛选分类
    public static final int POSITION_SORT = 0;
    public static final int POSITION_BRAND = 1;
    public static final int POSITION_CATEGORY = 2;
    public static final int POSITION_MONPAY = 3;
    public static final int POSITION_FILTER = 4;

    private Context mContext;
    private Activity mActivity;
    /**
     * True from show until hide; show uses it to tell a first open from a tab switch or from a
     * repeat tap on the tab already open.
     */
    private boolean isShowing = false;

    private ListView filter_lv;
    private ListView filter_lv2;
    private FilterViewLvAdapter lvAdapter;
    private FilterViewLvAdapter2 lvAdapter2;
    private List<JsonBean> ares;
    private List<JsonBean> newsfl;
    private List<JsonBean> msgtype;
    private TextView filter_sure_tv;

    /**
     * Tab whose panel is open or was last tapped, as one of the POSITION_ constants, or -1 when
     * nothing is open; hide resets it to -1.
     */
    private int filterPosition = -1;
    /**
     * Tab the panel was last opened for; show compares it with the new position to toggle closed
     * and to rotate the old tab's arrow back down. It is -1 after hide, so the next show rotates
     * no arrow down.
     */
    private int lastFilterPosition = -1;

    //排序是否只显示一级列表
    boolean isCzb = false;

    /**
     * Read only when show(POSITION_SORT) builds the sort lists, so set it before opening that tab;
     * true gives one flat list, false a parent list plus a child list.
     */
    public void setIsCzb(boolean isCzb){
        this.isCzb = isCzb;
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated with this view as parent, so the header row, mask and panel become
     * children of this LinearLayout before initView looks them up.
     */
    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_layout, this);
        initView(view);
        initListener();
    }

    private void initView(View view) {
        tvCategoryTitle = (TextView) view.findViewById(R.id.tv_category_title);
        ivCategoryArrow = (ImageView) view.findViewById(R.id.iv_category_arrow);

        tvBrandTitle = (TextView) view.findViewById(R.id.tv_brand_title);
        ivBrandArrow = (ImageView) view.findViewById(R.id.iv_brand_arrow);

        tvSortTitle = (TextView) view.findViewById(R.id.tv_sort_title);
        ivSortArrow = (ImageView) view.findViewById(R.id.iv_sort_arrow);

        tvMonpayTitle = (TextView) view.findViewById(R.id.tv_monpay_title);
        ivMonpayArrow = (ImageView) view.findViewById(R.id.iv_monpay_arrow);

        tvFilterTitle = (TextView) view.findViewById(R.id.tv_filter_title);
        ivFilterArrow = (ImageView) view.findViewById(R.id.iv_filter_arrow);

        llCategory = (LinearLayout) view.findViewById(R.id.ll_category);
        llBrand = (LinearLayout) view.findViewById(R.id.ll_brand);
        llMonpay = (LinearLayout) view.findViewById(R.id.ll_monpay);
        llSort = (LinearLayout) view.findViewById(R.id.ll_sort);
        llFilter = (LinearLayout) view.findViewById(R.id.ll_filter);
        llHeadLayout = (LinearLayout) view.findViewById(R.id.ll_head_layout);
        llContentListView = (LinearLayout) view.findViewById(R.id.ll_content_list_view);
        viewMaskBg = view.findViewById(R.id.view_mask_bg);

        filter_lv = (ListView) view.findViewById(R.id.filter_lv);
        filter_lv2 = (ListView) view.findViewById(R.id.filter_lv2);

        // Mask and panel start hidden; show makes them visible on the first open.
        viewMaskBg.setVisibility(GONE);
        llContentListView.setVisibility(GONE);
    }

    private void initListener() {
        llCategory.setOnClickListener(this);
        llBrand.setOnClickListener(this);
        llMonpay.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);

        viewMaskBg.setOnClickListener(this);
        // Returning true consumes touches that reach the panel itself, so taps on its empty areas
        // are not handed on to views beneath it.
        llContentListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }


    /**
     * Sets only the sort, brand and category header texts, in that parameter order; the monpay and
     * filter titles keep their layout text.
     */
    public void setFilterTitle(String sortTitle, String brandTitle, String categoryTitle) {
        tvSortTitle.setText(sortTitle);
        tvBrandTitle.setText(brandTitle);
        tvCategoryTitle.setText(categoryTitle);
    }
    /**
     * Hides the category tab header entirely; the other four headers stay.
     */
    public void setFilterGONG() {
        llCategory.setVisibility(GONE);
    }

    @Override
    public void onClick(View v){
        // A header tap only records filterPosition and notifies onFilterClickListener; it never
        // opens the panel itself, so with no listener set nothing visible happens. Only the mask
        // tap acts directly, by closing the panel.
        switch (v.getId()) {
            case R.id.ll_category:
                filterPosition = POSITION_CATEGORY;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(POSITION_CATEGORY);
                }
                break;
            case R.id.ll_brand:
                filterPosition = POSITION_BRAND;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(POSITION_BRAND);
                }
                break;
            case R.id.ll_monpay:
                filterPosition = POSITION_MONPAY;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(POSITION_MONPAY);
                }
                break;
            case R.id.ll_sort:
                filterPosition = POSITION_SORT;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(POSITION_SORT);
                }
                break;
            case R.id.ll_filter:
                filterPosition = POSITION_FILTER;
                if (null != onFilterClickListener) {
                    onFilterClickListener.onFilterClick(POSITION_FILTER);
                }
                break;
            case R.id.view_mask_bg:
                hide();
                break;
        }
    }

    /**
     * 重置view状态
     */
    public void resetViewStatus(){
        // Gives the sort, brand, category and monpay headers the default color and down-arrow
        // image; show calls it before highlighting the chosen tab, so a tab highlighted earlier
        // among these four loses its color.
        tvCategoryTitle.setTextColor(mContext.getResources().getColor(R.color.tv_color3));
        ivCategoryArrow.setImageResource(R.mipmap.home_down_arrow);

        tvBrandTitle.setTextColor(mContext.getResources().getColor(R.color.tv_color3));
        ivBrandArrow.setImageResource(R.mipmap.home_down_arrow);

        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.tv_color3));
        ivSortArrow.setImageResource(R.mipmap.home_down_arrow);

        tvMonpayTitle.setTextColor(mContext.getResources().getColor(R.color.tv_color3));
        ivMonpayArrow.setImageResource(R.mipmap.home_down_arrow);
    }

    /**
     * 重置视图
     */
    public void resetAllStatus(){
        // Same visible effect as hide alone, since hide itself calls resetViewStatus.
        resetViewStatus();
        hide();
    }

    private void setFilterAdapter() {
    }

    /*
    * 排序
    * */
    private void setSortAdapter() {
        // Two-level mode: filter_lv lists the newsfl parents and filter_lv2 their children; a new
        // adapter pair is built on every open.
        if (!isCzb){//二级列表
            filter_lv.setVisibility(View.VISIBLE);
            lvAdapter = new FilterViewLvAdapter(mContext,filterData.getNewsfl());
            filter_lv.setAdapter(lvAdapter);
            filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A parent tap only highlights that parent and swaps the child list; nothing
                    // is reported, and the panel stays open until a child is chosen.
                    lvAdapter.setSelect(position);
                    lvAdapter2.setAdapterData((filterData.getNewsfl().get(position)).getCityList(),filterData.getNewsfl().get(position).getName());
                }
            });

            filter_lv2.setVisibility(View.VISIBLE);
            lvAdapter2 = new FilterViewLvAdapter2(mContext);
            // The child list starts on the first parent's children, so newsfl must hold at least
            // one entry or get(0) throws.
            lvAdapter2.setAdapterData((filterData.getNewsfl().get(0)).getCityList(),filterData.getNewsfl().get(0).getName());
            filter_lv2.setAdapter(lvAdapter2);
            filter_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemSortClickListener != null) {
                        // The "不限" child reports the parent name instead of its own; any other
                        // child reports just its own name, without the parent.
                        if ("不限".equals(lvAdapter2.getDatas().get(position).getName())){
                            onItemSortClickListener.onItemSortClick(lvAdapter2.getParentNmae());
                        }else {
                            onItemSortClickListener.onItemSortClick(lvAdapter2.getDatas().get(position).getName());
                        }
                        // The header shows the child's own name even for "不限"; this and the report
                        // only happen when a sort listener is set.
                        tvSortTitle.setText(lvAdapter2.getDatas().get(position).getName());
                    }
                    // Closes the panel after any child pick, whether or not a listener was
                    // notified.
                    hide();
                }
            });
        }else {//一级列表
            // One-level mode: the newsfl entries are the final choices, reported by name, and
            // filter_lv2 is hidden.
            filter_lv.setVisibility(View.VISIBLE);
            filter_lv2.setVisibility(View.GONE);
            lvAdapter = new FilterViewLvAdapter(mContext,filterData.getNewsfl());
            filter_lv.setAdapter(lvAdapter);
            filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemSortClickListener != null) {
                        onItemSortClickListener.onItemSortClick(lvAdapter.getDatas().get(position).getName());
                        tvSortTitle.setText(lvAdapter.getDatas().get(position).getName());
                    }
                    hide();
                }
            });
        }
    }

    private void setBrandAdapter() {
        filter_lv.setVisibility(View.VISIBLE);
        // Same two-level pattern as sort but over ares; ares must be non-empty for the get(0)
        // below.
        lvAdapter = new FilterViewLvAdapter(mContext,filterData.getAres());
        filter_lv.setAdapter(lvAdapter);
        filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lvAdapter.setSelect(position);
                lvAdapter2.setAdapterData((filterData.getAres().get(position)).getCityList(),filterData.getAres().get(position).getName());
            }
        });

        filter_lv2.setVisibility(View.VISIBLE);
        lvAdapter2 = new FilterViewLvAdapter2(mContext);
        lvAdapter2.setAdapterData((filterData.getAres().get(0)).getCityList(),filterData.getAres().get(0).getName());
        filter_lv2.setAdapter(lvAdapter2);
        filter_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemBrandClickListener != null) {
                    if ("不限".equals(lvAdapter2.getDatas().get(position).getName())){
                        onItemBrandClickListener.onItemBrandClick(lvAdapter2.getParentNmae());
                    }else {
                        // Unlike sort, brand reports parent and child joined by a hyphen: parent
                        // "A" with child "B" gives "A-B", while "不限" under "A" gives just "A".
                        onItemBrandClickListener.onItemBrandClick(lvAdapter2.getParentNmae() + "-" + lvAdapter2.getDatas().get(position).getName());
                    }
                    tvBrandTitle.setText(lvAdapter2.getDatas().get(position).getName());
                }
                hide();
            }
        });
    }

    private void setCategoryAdapter() {
        filter_lv.setVisibility(View.VISIBLE);
        // Category is always one-level over msgtype; the second list is hidden so children left
        // from an earlier sort or brand open are not shown.
        filter_lv2.setVisibility(View.GONE);
        lvAdapter = new FilterViewLvAdapter(mContext,filterData.getMsgtype());
        filter_lv.setAdapter(lvAdapter);
        filter_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemCategoryClickListener != null) {
                    onItemCategoryClickListener.onItemCategoryClick(lvAdapter.getDatas().get(position).getName());
                    tvCategoryTitle.setText(lvAdapter.getDatas().get(position).getName());
                }
                hide();
            }
        });
    }

    private void setMonpayAdapter() {
    }


    public void show(final int position) {
        // A second show for the tab already open acts as a toggle and closes the panel.
        if (isShowing && lastFilterPosition == position) {
            hide();
            return;
        }
        // Mask, visibility and slide-in happen only on the first open; switching tabs while open
        // just refills the lists below.
        if (!isShowing) {
            viewMaskBg.setVisibility(VISIBLE);
            llContentListView.setVisibility(VISIBLE);
            // The panel's height is 0 until it has been laid out after becoming visible, so the
            // slide waits for the next global layout pass.
            llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so the animation runs once per open and not on every later
                    // layout change.
                    llContentListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    panelHeight = llContentListView.getHeight();
                    // Starts one full height above its resting place: a 600px panel moves from
                    // translationY -600 to 0 over 200 ms.
                    ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0f)
                            .setDuration(200L)
                            .start();
                }
            });
        }
        isShowing = true;
        // Order matters: reset colors first, rotate the new tab's arrow up, rotate the previous
        // tab's arrow down, and only then overwrite lastFilterPosition. Switching from brand to
        // sort rotates sort up and brand down; after hide, lastFilterPosition is -1, so only the
        // up rotation runs.
        resetViewStatus();
        rotateArrowUp(position);
        rotateArrowDown(lastFilterPosition);
        lastFilterPosition = position;
        filterPosition = position;
        // Highlights the chosen header and fills the lists for that tab; the sort, brand and
        // category branches read filterData, so setFilterData must come first.
        switch (position) {
            case POSITION_SORT:
                tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.green));
                ivSortArrow.setImageResource(R.mipmap.home_down_arrow);
                setSortAdapter();
                break;
            case POSITION_BRAND:
                tvBrandTitle.setTextColor(mContext.getResources().getColor(R.color.green));
                ivBrandArrow.setImageResource(R.mipmap.home_down_arrow);
                setBrandAdapter();
                break;
            case POSITION_CATEGORY:
                tvCategoryTitle.setTextColor(mContext.getResources().getColor(R.color.green));
                ivCategoryArrow.setImageResource(R.mipmap.home_down_arrow);
                setCategoryAdapter();
                break;
            case POSITION_MONPAY:
                tvMonpayTitle.setTextColor(mContext.getResources().getColor(R.color.green));
                ivMonpayArrow.setImageResource(R.mipmap.home_down_arrow);
                setMonpayAdapter();
                break;
            case POSITION_FILTER:
                tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.green));
                ivFilterArrow.setImageResource(R.mipmap.home_down_arrow);
                setFilterAdapter();
                break;
        }
    }

    /**
     * Height measured on the last first open; hide reuses it as the slide distance, and it stays 0
     * if the panel was never shown.
     */
    private int panelHeight;

    public void hide() {
        // Clearing isShowing first lets the end listener below see whether show reopened the panel
        // during the 200 ms slide.
        isShowing = false;
        resetViewStatus();
        // Both positions get a down rotation, then both become -1, so the next show treats its tab
        // as fresh and has no old arrow to turn down.
        rotateArrowDown(filterPosition);
        rotateArrowDown(lastFilterPosition);
        filterPosition = -1;
        lastFilterPosition = -1;
        // The mask goes at once, while the panel stays visible until its slide-up animation ends.
        viewMaskBg.setVisibility(GONE);
        // Mirror of the opening slide: a 600px panel moves from 0 to -600.
        ObjectAnimator slideOut = ObjectAnimator.ofFloat(llContentListView, "translationY", 0f, -panelHeight)
                .setDuration(200L);
        slideOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //滑出结束后再隐藏面板，其间又打开了则保留
                if (!isShowing) llContentListView.setVisibility(GONE);
            }
        });
        slideOut.start();
    }

    private FilterData filterData;

    /**
     * Must be called before show for sort, brand or category, whose adapters read the filterData
     * lists each time they are built.
     */
    public void setFilterData(Activity context, FilterData filterData) {
        this.mActivity = context;
        this.filterData = filterData;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Current open or last tapped tab, or -1 after hide.
     */
    public int getFilterPosition() {
        return filterPosition;
    }

    /**
     * Only the sort, brand, category and monpay arrows are animated; POSITION_FILTER and -1 match
     * no case and do nothing.
     */
    private void rotateArrowUp(int position) {
        switch (position) {
            case POSITION_SORT:
                rotateArrowUpAnimation(ivSortArrow);
                break;
            case POSITION_BRAND:
                rotateArrowUpAnimation(ivBrandArrow);
                break;
            case POSITION_CATEGORY:
                rotateArrowUpAnimation(ivCategoryArrow);
                break;
            case POSITION_MONPAY:
                rotateArrowUpAnimation(ivMonpayArrow);
                break;
        }
    }

    private void rotateArrowDown(int position) {
        switch (position) {
            case POSITION_SORT:
                rotateArrowDownAnimation(ivSortArrow);
                break;
            case POSITION_BRAND:
                rotateArrowDownAnimation(ivBrandArrow);
                break;
            case POSITION_CATEGORY:
                rotateArrowDownAnimation(ivCategoryArrow);
                break;
            case POSITION_MONPAY:
                rotateArrowDownAnimation(ivMonpayArrow);
                break;
        }
    }

    /**
     * Static and null-tolerant, so a missing arrow view is just skipped.
     */
    public static void rotateArrowUpAnimation(ImageView ivUpOrDownArrow) {
        if (ivUpOrDownArrow == null) {
            return;
        }
        // Turns the image from 0 to 180 degrees around its center (0.5 of its own width and
        // height).
        RotateAnimation animation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200L);
        // View animations don't change the real rotation, so fillAfter keeps the final 180 degree
        // frame on screen until rotateArrowDownAnimation plays 180 back to 0.
        animation.setFillAfter(true);
        ivUpOrDownArrow.startAnimation(animation);
    }

    public static void rotateArrowDownAnimation(ImageView ivUpOrDownArrow) {
        if (ivUpOrDownArrow == null) {
            return;
        }
        RotateAnimation animation = new RotateAnimation(180f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200L);
        animation.setFillAfter(true);
        ivUpOrDownArrow.startAnimation(animation);
    }

    private OnFilterClickListener onFilterClickListener;

    /**
     * onClick calls it with the POSITION_ constant of the tapped header; since onClick doesn't
     * open the panel, this callback is where show can be invoked.
     */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }

    private OnItemSortClickListener onItemSortClickListener;

    /**
     * Receives the chosen sort name as built in setSortAdapter.
     */
    public interface OnItemSortClickListener {
        void onItemSortClick(String name);
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    private OnItemBrandClickListener onItemBrandClickListener;

    /**
     * Receives the brand as "parent-child", or the parent alone for "不限".
     */
    public interface OnItemBrandClickListener {
        void onItemBrandClick(String name);
    }

    public void setOnItemBrandClickListener(OnItemBrandClickListener onItemBrandClickListener) {
        this.onItemBrandClickListener = onItemBrandClickListener;
    }

    private OnItemCategoryClickListener onItemCategoryClickListener;

    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(String name);
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener onItemCategoryClickListener) {
        this.onItemCategoryClickListener = onItemCategoryClickListener;
    }

    private OnItemMonpayClickListener onItemMonpayClickListener;

    public interface OnItemMonpayClickListener {
        void onItemMonpayClick(JsonBean plateConfigsDataMode);
    }

    public void setOnItemMonpayClickListener(OnItemMonpayClickListener onItemMonpayClickListener) {
        this.onItemMonpayClickListener = onItemMonpayClickListener;
    }

    private OnItemFilterClickListener onItemFilterClickListener;

    public interface OnItemFilterClickListener {
        void onItemFilterClick(JsonBean plateConfigsDataMode);
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }

}

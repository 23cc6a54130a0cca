/*
 * Lists entries with a title, a time and an image, and lets each row be marked, edited or deleted;
 * it also reports the ids of the marked rows. The type string set through setStatus shows or hides
 * the selection radio on every row, while each entry's isSelect flag records whether that row is
 * marked. A delete posts the id to the server, and the row leaves the list only after a reply with
 * code 200. setSelectAll, setNoSelectAll and getSelectIds all walk the same list that the rows are
 * bound from.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.QiuGouSendActivity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.entitys.SupplyManageListEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QiuGouManageAdapter extends RecyclerView.Adapter<QiuGouManageAdapter.ViewHolder> {

    private Context context;
    public SupplyManageAdapter.OnItemClicer onItemClicer;
    /**
     * The value "1" hides the selection radio on every row; any other value shows it.
     */
    private String type = "1";
    private ShareUtils shareUtils;
    /**
     * setAdapterDatas stores the caller's list itself, so reshAdapterData's clear also empties
     * that caller's list.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas = new ArrayList<>();

    public QiuGouManageAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);

    }

    public void setAdapterDatas(List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public void setStatus(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supplygl_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.gygl_tile_tv.setText(datas.get(position).title);
        holder.gygl_time_tv.setText(datas.get(position).time);
        PicUtils.showImg(context, holder.gyqg_photo_img, datas.get(position).img);

        if ("1".equals(type)) {
            holder.gygl_select_img.setVisibility(View.GONE);
        } else {
            holder.gygl_select_img.setVisibility(View.VISIBLE);
        }
        // The radio icon follows isSelect even while hidden, so switching setStatus to a showing
        // mode reveals marks that are already set.
        if (datas.get(position).isSelect) {
            holder.gygl_select_img.setImageResource(R.mipmap.radio_on);
        } else {
            holder.gygl_select_img.setImageResource(R.mipmap.radio_off);
        }
        holder.gygl_edt_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit button opens QiuGouSendActivity with the entry's id under
                // "supplysendId".
                context.startActivity(new Intent(context, QiuGouSendActivity.class).putExtra("supplysendId", datas.get(position).id));
            }
        });

        holder.gygl_select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the entry's flag, then redraws all rows so the icon matches.
                if (datas.get(position).isSelect) {
                    datas.get(position).setSelect(false);
                } else {
                    datas.get(position).setSelect(true);
                }
                notifyDataSetChanged();
            }
        });

        holder.gygl_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server request goes out first; the row is removed from the list only once
                // the response confirms the delete.
                deleteItem(datas.get(position));
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView gygl_time_tv;
        public TextView gygl_tile_tv;
        public ImageView gygl_edt_tv;
        public ImageView gygl_select_img;
        public ImageView gygl_delete_img;
        public ImageView gyqg_photo_img;

        public ViewHolder(View itemView) {
            super(itemView);
            gygl_select_img = itemView.findViewById(R.id.gygl_select_img);
            gygl_edt_tv = itemView.findViewById(R.id.gygl_edt_tv);
            gygl_delete_img = itemView.findViewById(R.id.gygl_delete_img);
            gyqg_photo_img = itemView.findViewById(R.id.gyqg_photo_img);
            gygl_tile_tv = itemView.findViewById(R.id.gygl_tile_tv);
            gygl_time_tv = itemView.findViewById(R.id.gygl_time_tv);
        }
    }

    public void setOnItemClicer(SupplyManageAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    /**
     * Takes the entry object rather than a position, so onResponse removes that object from the
     * list even if the list shifted while the request was pending.
     */
    public void deleteItem(final SupplyManageListEntity.SupplyManageListData.SupplyManageList item) {
        // Posts the row's id to delete and tags the request with this adapter.
        OkHttpUtils.post().url(ReqestUrl.QGDELETE_URL).addParams("id", item.id).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure only shows a toast, and the row stays.
                ToastUtils.popUpToast("网络异常，请稍后重试！");
            }

            @Override
            public void onResponse(String response, int i) {
                // When rebacRequestJson returns non-null the server's message is shown, and code
                // 200 removes the row.
                if (ReqestUrl.rebacRequestJson(response, context) != null) {
                    RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                    // A parsed reply with any other code shows its message and keeps the row; a
                    // reply that fails to parse shows nothing.
                    if (entity != null && entity.code == 200) {
                        ToastUtils.popUpToast(entity.msg);
                        datas.remove(item);
                        notifyDataSetChanged();
                    } else if (entity != null) {
                        ToastUtils.popUpToast(entity.msg);
                    }
                }
            }
        });
    }

    /**
     * Marks every entry and redraws; the radios stay hidden while type is "1".
     */
    public void setSelectAll() {
        for (SupplyManageListEntity.SupplyManageListData.SupplyManageList item : datas) {
            item.setSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every mark and redraws.
     */
    public void setNoSelectAll() {
        for (SupplyManageListEntity.SupplyManageListData.SupplyManageList item : datas) {
            item.setSelect(false);
        }
        notifyDataSetChanged();
    }


    /**
     * Joins the ids of marked entries with commas in list order. Marked ids 3 and 7 give "3,7",
     * and no marks give an empty string.
     */
    public String getSelectIds() {
        String ids = "";
        for (SupplyManageListEntity.SupplyManageListData.SupplyManageList item : datas) {
            if (item.isSelect) {
                if (TextUtils.isEmpty(ids)) {
                    ids = item.id;
                } else {
                    ids = ids + "," + item.id;
                }
            }
        }
        return ids;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }
}

/*
 * Shows the chosen photos in a RecyclerView, where each PImageItem's type decides how its cell is
 * drawn: type 0 is the add-photo icon with no delete button, type 1 loads a network URL or falls
 * back to a file path, and type 2 loads a local file. The delete button removes an entry and may
 * append a fresh type-0 slot. A tap reaches the OnItemClickListener only on a type-0 cell in the
 * last position. toString and getImagPath read the same list to export the paths of every entry
 * that is not type 0.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.entitys.PImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private OnItemClickListener onItemClickListener;
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * setPhotoPaths stores the caller's list itself, so removals made by the delete button also
     * change the list the caller passed in.
     */
    private List<PImageItem> photoPaths = new ArrayList<>();
    private List<File> photoFiles = new ArrayList<>();

    public List<PImageItem> getPhotoPaths() {
        return photoPaths;
    }

    public void setPhotoPaths(List<PImageItem> photoPaths) {
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    public void setPhotoFiless(List<File> fils) {
        this.photoFiles = fils;
    }

    public PhotoAdapter(Activity context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photo_selected, parent, false);
        PhotoViewHolder viewHolder = new PhotoViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // A type other than 0, 1 or 2 matches no case, so the cell keeps the image and
        // delete-button state from the holder's earlier binding.
        int type = photoPaths.get(position).getType();
        switch (type) {
            case 0:
                Glide.with(mContext)
                        .load(R.mipmap.addphoto_icon)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .into(holder.ivPhoto);
                holder.vSelected.setVisibility(View.GONE);
                break;
            case 1:
                // A non-empty network URL wins; otherwise the stored file path is handed to Glide
                // as a string.
                if (photoPaths.get(position).getNetPic_url() != null && !TextUtils.isEmpty(photoPaths.get(position).getNetPic_url())) {
                    Glide.with(mContext)
                            .load(photoPaths.get(position).getNetPic_url())
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.mipmap.product_photo_null)
                            .error(R.mipmap.product_photo_null)
                            .into(holder.ivPhoto);
                    holder.vSelected.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(mContext)
                            .load(photoPaths.get(position).getFilePath())
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.mipmap.product_photo_null)
                            .error(R.mipmap.product_photo_null)
                            .into(holder.ivPhoto);
                    holder.vSelected.setVisibility(View.VISIBLE);
                }

                break;
            case 2:
                // Type 2 wraps the path in a File before loading, so a null path throws here
                // before Glide is reached.
                File file = new File(photoPaths.get(position).getFilePath());
                Glide.with(mContext)
                        .load(file)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .into(holder.ivPhoto);
                holder.vSelected.setVisibility(View.VISIBLE);
                break;
        }
        // The listener captures this bind's position, so a tap removes whatever entry sits at that
        // index.
        holder.vSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPaths.get(position).getPicid();

                photoPaths.remove(position);
                // After the removal, a type-0 slot is appended when the list is empty, or when it
                // holds two entries and the second is not the add slot. For example, [a, b, c]
                // minus b gives [a, c] and becomes [a, c, add], while [a, add] minus a gives [add]
                // and nothing is appended.
                if ((photoPaths.size() == 2 && photoPaths.get(1).getType() != 0) || photoPaths.size() == 0) {
                    photoPaths.add(new PImageItem(0));
                }

                notifyDataSetChanged();
            }
        });
        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the final cell forwards taps, and only while it is the type-0 slot; the
                // listener gets the holder's current layout position, not the captured one.
                if (position == photoPaths.size() - 1 && photoPaths.get(photoPaths.size() - 1).getType() == 0) {
                    if (onItemClickListener != null) {
                        onItemClickListener.OnItemClick(v, holder.getLayoutPosition());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.photoPaths.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);
    }

    /**
     * Holds the photo view and the delete button; the button starts hidden and is shown when
     * binding types 1 and 2.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView vSelected;
        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.img);
            vSelected = itemView.findViewById(R.id.delete);
            vSelected.setVisibility(View.GONE);
        }
    }

    /**
     * 已选图片路径，以逗号分隔
     */
    @Override
    public String toString() {
        // Joins getFilePath of each entry that is not type 0 with commas, then drops the trailing
        // comma. Entries "/a" and "/b" plus the add slot give "/a,/b", and an add slot alone gives
        // an empty string. Type 1 entries contribute their file path, not their URL.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getPhotoPaths().size(); i++) {
            PImageItem item = getPhotoPaths().get(i);
            if (getPhotoPaths().get(i).getType() != 0) {
                sb.append(item.getFilePath()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取图片地址集合
     */
    public List<String> getImagPath() {
        // Uses the same filter as toString but returns a new list, so changing the result leaves
        // the adapter untouched.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getPhotoPaths().size(); i++) {
            PImageItem item = getPhotoPaths().get(i);
            if (getPhotoPaths().get(i).getType() != 0) {
                list.add(item.getFilePath());
            }
        }
        return list;
    }

    public void deleteImag(String picId) {
    }
}

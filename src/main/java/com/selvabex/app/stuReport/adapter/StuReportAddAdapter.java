/*
 * Drives the form for adding a report entry, where each KeyValue row picks its own layout through
 * its view type: 101 is a picture picker, 103 a multi-line text field and 107 a single-line text
 * field. The text holders write trimmed input back into the bound KeyValue as the user types, so
 * getDataList returns the edited values without a separate collect step. The picture holder shows
 * the bean's list in a MultiPictureView and removes entries on delete. Its add button opens a
 * bottom popup that first hands the bean and row to the registered SealChoice, then asks for
 * camera or read/write permission. Callers fill the list with setDataList and redraw it with
 * setLoadState.
 */
package com.selvabex.app.stuReport.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.app.album.SingePicShowActivity;
import com.selvabex.app.bean.KeyValue;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.dialog.ConfirmAlbumWindow;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.newcity.R;
import com.selvabex.permission.PermissionTools;
import com.selvabex.tool_textwatcher.MyWatcher;
import com.selvabex.view.multi.MultiPictureView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class StuReportAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Form rows. Each holder keeps a reference to its element, so user edits land in these objects
     * directly.
     */
    private List<KeyValue> dataList;
    private BaseActivity mContext;
    private int loadState = 2;

    public List<KeyValue> getDataList() {
        return dataList;
    }

    /**
     * Only swaps the reference and does not notify the RecyclerView; a following setLoadState call
     * triggers the redraw.
     */
    public void setDataList(List<KeyValue> dataList) {
        this.dataList = dataList;
    }

    public StuReportAddAdapter(BaseActivity context) {
        super();
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position_index) {
        // The row type comes straight from each KeyValue, so it must be one of the three values
        // handled in onCreateViewHolder.
        return dataList.get(position_index).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 101: picture list, 103: multi-line text, 107: single-line text
        if (viewType == 101) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_type_multi_add, parent, false);
            return new MultiHolder(view);
        }
        else if (viewType == 103) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_type_long_txt_edit, parent, false);
            return new LongTxtEditHolder(view);
        }
        else if (viewType == 107) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_type_txt_edit, parent, false);
            return new TxtEditHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position_index) {
        if (holder instanceof MultiHolder) {
            MultiHolder multiHolder = (MultiHolder) holder;
            // The holder stores its position and bean because the delete callback and popup
            // listener are created once in the constructor. They read these fields at click time,
            // so they act on the row that was bound last.
            multiHolder.position_index = position_index;
            multiHolder.bean = dataList.get(position_index);
            // The bean's getRes_image value becomes the picker's maximum picture count.
            multiHolder.initAbsListView(multiHolder.bean.getRes_image());
            multiHolder.multi_name.setText("图片");
            multiHolder.multi.setVisibility(View.VISIBLE);
            multiHolder.multi.setList(multiHolder.bean.getListValue());
        }

        if (holder instanceof LongTxtEditHolder) {
            LongTxtEditHolder holder1 = (LongTxtEditHolder) holder;
            holder1.index = position_index;
            // The bean must be assigned before setText, because setText fires the watcher, which
            // writes into holder1.bean. In the other order, a recycled holder would copy this
            // row's restored text into the previously bound row's bean.
            holder1.bean = dataList.get(position_index);
            holder1.apply_name.setText(holder1.bean.getName());
            // With no stored value the field is emptied and the key is shown as a hint; otherwise
            // the stored value is restored.
            if (StringJudge.isEmpty(holder1.bean.getValue())) {
                holder1.apply_edit.setText("");
                holder1.apply_edit.setHint(holder1.bean.getKey());
            } else
                holder1.apply_edit.setText(holder1.bean.getValue());
        }

        if (holder instanceof TxtEditHolder) {
            TxtEditHolder holder1 = (TxtEditHolder) holder;
            holder1.index = position_index;
            // The bean is assigned before setText for the same reason as in the multi-line branch:
            // the watcher writes into whichever bean the holder currently holds.
            holder1.bean = dataList.get(position_index);
            holder1.apply_name.setText(holder1.bean.getName());
            if (StringJudge.isEmpty(holder1.bean.getValue())) {
                holder1.apply_edit.setText("");
                holder1.apply_edit.setHint(holder1.bean.getKey());
            } else
                holder1.apply_edit.setText(holder1.bean.getValue());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the state and redraws every row with notifyDataSetChanged, which is how a list set
     * through setDataList becomes visible.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * Holder for type 103. Its watcher is registered once and reads the bean field at edit time,
     * so it follows the holder across rebinds.
     */
    private class LongTxtEditHolder extends RecyclerView.ViewHolder {
        KeyValue bean;
        TextView apply_name;
        EditText apply_edit;
        int index;

        LongTxtEditHolder(View itemView) {
            super(itemView);
            apply_name = itemView.findViewById(R.id.public_type_long_txt_edit_key);
            apply_edit = itemView.findViewById(R.id.public_type_long_txt_edit_value);
            apply_edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // The text is trimmed before storing, so leading and trailing spaces are
                    // dropped and a field of only spaces stores an empty string.
                    bean.setValue(editable.toString().trim());
                }
            });
        }
    }

    /**
     * Holder for type 107, built the same way as the multi-line holder but on the single-line
     * layout ids.
     */
    private class TxtEditHolder extends RecyclerView.ViewHolder {
        KeyValue bean;
        TextView apply_name;
        EditText apply_edit;
        int index;

        TxtEditHolder(View itemView) {
            super(itemView);
            apply_name = itemView.findViewById(R.id.public_type_txt_edit_key);
            apply_edit = itemView.findViewById(R.id.public_type_txt_edit_value);
            apply_edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    bean.setValue(editable.toString().trim());
                }
            });
        }
    }

    /**
     * Holder for type 101. It owns one popup for choosing how a picture is added.
     */
    private class MultiHolder extends RecyclerView.ViewHolder {
        TextView multi_name;
        MultiPictureView multi;
        KeyValue bean;
        ConfirmAlbumWindow album_select;
        int position_index;

        MultiHolder(View itemView) {
            super(itemView);
            multi_name = itemView.findViewById(R.id.public_add_multi_name);
            multi = itemView.findViewById(R.id.public_add_multi);
            multi.setAddClickCallback(new MultiPictureView.AddClickCallback() {
                @Override
                public void onAddClick(@NotNull View v) {
                    // album_select is created by initDialog at the end of the constructor, so it
                    // already exists when a click arrives.
                    mContext.closeKeyWord();
                    album_select.showAtBottom();
                }
            });
            multi.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
                @Override
                public void onDeleted(@NotNull View v, int index) {
                    // The view drops the picture first, then the bean's list is changed to match.
                    // When one picture is left, the list is swapped for a new empty list; for
                    // example, [a] becomes []. Otherwise the entry at index is removed, so [a,b,c]
                    // with index 1 becomes [a,c].
                    multi.removeItem(index, true);
                    if (bean.getListValue().size() == 1)
                        bean.setListValue(new ArrayList<String>());
                    else
                        bean.getListValue().remove(index);
                    // Passing bean as the payload still rebinds the row through onBindViewHolder,
                    // which resets the picker from the bean's updated list.
                    notifyItemChanged(position_index, bean);
                }
            });
            multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View v, int index, @NotNull ArrayList<String> list) {
                    // Opens the single-picture viewer with the tapped entry's string under the
                    // "album_singe_uri" key.
                    Intent intent = new Intent(mContext, SingePicShowActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("album_singe_uri", list.get(index));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            initDialog();
        }

        private void initAbsListView(int max) {
            multi.setClickable(false);
            multi.setMax(max);
        }

        /**
         * The popup is built once per holder. Its listener reads bean and position_index only when
         * clicked.
         */
        private void initDialog() {
            album_select = new ConfirmAlbumWindow(mContext);
            album_select.setTwo_select(mContext.getResources().getString(R.string.album));
            album_select.setOne_select(mContext.getResources().getString(R.string.take_photo));
            album_select.setName(mContext.getResources().getString(R.string.upload_type));
            album_select.setOnPopClickListenner(new ConfirmAlbumWindow.OnPopClickListenner() {
                @Override
                public void onClick(View view) {
                    // SealChoice receives the row's bean and position before any permission
                    // request starts, on every click that reaches this listener, including ids
                    // handled by the default branch.
                    if (sealChoice != null)
                        sealChoice.addMulti(bean, position_index);
                    switch (view.getId()) {
                        // popu_select_one asks for camera permission and popu_select_two goes
                        // through tryWRPerm; any other id only reports the row.
                        case R.id.popu_select_one:
                            PermissionTools.tryCameraPerm(mContext);
                            break;
                        case R.id.popu_select_two:
                            PermissionTools.tryWRPerm(mContext);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public void setSealChoice(SealChoice sealChoice) {
        this.sealChoice = sealChoice;
    }

    /**
     * This is optional. While it is null, the popup still requests permissions but no row is
     * reported.
     */
    public SealChoice sealChoice;

    public interface SealChoice {
        void addMulti(KeyValue bean, int position_index);
    }
}

/*
 * Shows HealthBean items as a list of single-line edit fields, one per item, all using the same
 * view type and layout. Binding puts the item name in the label and either restores the saved
 * value or clears the field and shows a hint built from the name. Typing writes trimmed text back
 * into the bound bean, so getDataList returns the edited items. Callers set the list with
 * setDataList and redraw it with setLoadState.
 */
package com.selvabex.app.stuReport.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selvabex.app.stuReport.bean.HealthBean;
import com.selvabex.final_tag.StringJudge;
import com.selvabex.final_tag.StringUtils;
import com.selvabex.newcity.R;
import com.selvabex.tool_textwatcher.MyWatcher;

import java.util.ArrayList;
import java.util.List;

public class StuReportDossierHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HealthBean> dataList;
    private Activity mContext;
    private int loadState = 2;

    public List<HealthBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<HealthBean> dataList) {
        this.dataList = dataList;
    }

    public StuReportDossierHealthAdapter(Activity context) {
        super();
        mContext = context;
        dataList = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type means every row is inflated from public_type_txt_edit.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.public_type_txt_edit, parent, false);
            return new TxtEditHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TxtEditHolder) {
            TxtEditHolder holder1 = (TxtEditHolder) holder;
            // The bean is assigned before any setText call, because setText fires the watcher and
            // it writes into holder1.bean. This order sends the restored or cleared text into this
            // row's bean, not into the one the recycled holder showed before.
            holder1.bean = dataList.get(position);
            holder1.name.setText(holder1.bean.getHealthitem());
            // With an empty value, the field is emptied and a hint built from the item name is
            // shown; otherwise the saved value is restored.
            if (StringJudge.isEmpty(holder1.bean.getHealthvalue())) {
                holder1.edit.setText("");
                holder1.edit.setHint(StringUtils.getTextJoint("请填写：%1$s", holder1.bean.getHealthitem()));
            } else
                holder1.edit.setText(holder1.bean.getHealthvalue());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Stores the state and redraws every row through notifyDataSetChanged.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /**
     * The watcher is registered once in the constructor and reads the bean field when text
     * changes, so it always updates the row bound last.
     */
    public class TxtEditHolder extends RecyclerView.ViewHolder {
        HealthBean bean;
        TextView name;
        EditText edit;

        TxtEditHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.public_type_txt_edit_key);
            edit = itemView.findViewById(R.id.public_type_txt_edit_value);
            edit.addTextChangedListener(new MyWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    // Stored trimmed, like the fields in the report add form, so spaces alone
                    // count as not filled in.
                    bean.setHealthvalue(editable.toString().trim());
                }
            });
        }
    }
}

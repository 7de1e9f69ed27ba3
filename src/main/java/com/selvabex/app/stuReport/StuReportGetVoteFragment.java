/*
 * Flattens every ReportTwo group passed in the arguments into one list of ReportThree items, in
 * group order. The items are shown as CheckedTextView rows. The vote kind and the viewer's type
 * are read from the same arguments once, in onCreateView. Both the row taps and selectItem write
 * through select, which picks the teacher or student field. After each write the whole list is
 * redrawn from the items.
 */
package com.selvabex.app.stuReport;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.selvabex.app.stuReport.bean.ReportThree;
import com.selvabex.app.stuReport.bean.ReportTwo;
import com.selvabex.base.Base;
import com.selvabex.base.fragment.BaseFragment;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of StuReportGetVoteActivity: the items of one vote table as check rows. A tap, or 全选
 * through selectItem, writes teacherselect (tea_vote) or stuselect (stu_vote) on the activity's own
 * ReportThree objects, which its submit reads. Taps count only when the viewer's type matches the
 * vote kind, the rule the activity uses for its bottom bar.
 */
public class StuReportGetVoteFragment extends BaseFragment {
    /**
     * Holds the ReportThree objects taken from the "data" argument; select writes into them.
     */
    private final List<ReportThree> items = new ArrayList<>();
    private boolean teacherVote;
    private boolean editable;
    /**
     * A field, so the same adapter and its items are kept when the view is recreated.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stu_report_table_child_layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ReportThree item = items.get(position);
            CheckedTextView check = (CheckedTextView) holder.itemView.findViewById(R.id.stu_report_child_check);
            check.setText(item.getTablename());
            // Only "true", in any case, counts as checked; null or any other value shows
            // unchecked.
            check.setChecked("true".equalsIgnoreCase(teacherVote ? item.getTeacherselect() : item.getStuselect()));
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editable) return;
                    // Reads the item's current value, not the view's state, so the toggle follows
                    // the data.
                    boolean checked = "true".equalsIgnoreCase(teacherVote ? item.getTeacherselect() : item.getStuselect());
                    select(item, checked ? "false" : "true");
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.public_recycler_view);
        List<ReportTwo> groups = getArguments().getParcelableArrayList("data");
        // Only "tea_vote" selects the teacher field; any other value, including none, selects the
        // student field.
        teacherVote = "tea_vote".equals(getArguments().getString(Base.type_name));
        // For example, a tea_vote tab with type "stu" is read-only, and a tea_vote tab with type
        // "TEA" can be edited.
        editable = (teacherVote ? "tea" : "stu").equalsIgnoreCase(getArguments().getString("type"));
        // Clearing first stops the items being added twice if onCreateView runs again.
        items.clear();
        for (ReportTwo group : groups) {
            items.addAll(group.getTablelist());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.public_recycler);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
    }

    /** Ticks ("true") or clears ("false") every item of this tab. */
    public void selectItem(String flag) {
        // Does not check editable; the caller decides whether a select-all is allowed.
        for (ReportThree item : items) {
            select(item, flag);
        }
        adapter.notifyDataSetChanged();
    }

    private void select(ReportThree item, String flag) {
        if (teacherVote) item.setTeacherselect(flag);
        else item.setStuselect(flag);
    }
}

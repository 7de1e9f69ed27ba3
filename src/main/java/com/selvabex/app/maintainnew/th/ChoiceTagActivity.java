/*
 * Lists repair sections for the user to pick. getSection posts get_LogisticsMaintenance_class with
 * the class_id and opear_id from the launching Intent. onResponse parses the JSON inside the SOAP
 * reply into MainRes and refills the list on the main thread. A tap returns the DepTag on that
 * row.
 */
package com.selvabex.app.maintainnew.th;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvabex.app.maintainnew.bean.DepTag;
import com.selvabex.app.maintainnew.bean.MainRes;
import com.selvabex.app.net.ReqBody;
import com.selvabex.app.net.ReqEnv;
import com.selvabex.app.net.ResEnv;
import com.selvabex.app.net.RetrofitGenerator;
import com.selvabex.app.net.maintain.MaintainGetSectionReq;
import com.selvabex.base.activity.BaseActivity;
import com.selvabex.final_tag.ConvertObjtect;
import com.selvabex.newcity.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择报修部门: lists the repair sections (get_LogisticsMaintenance_class with the caller's
 * "class_id" and "opear_id") and returns the tapped one, with its maintenance admins, as a DepTag
 * under "object_tag".
 */
public class ChoiceTagActivity extends BaseActivity implements retrofit2.Callback<ResEnv> {

    /**
     * Parallel to names: row i shows names[i], and a tap on row i returns tags[i], so both lists
     * are rebuilt together.
     */
    private final List<DepTag> tags = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintain_choice_tag);
        toolbar.setTitle(R.string.maintain_choice_dep);
        ListView listView = (ListView) findViewById(R.id.choice_tag_list);
        // The adapter keeps a reference to names, so onResponse edits that list in place and calls
        // notifyDataSetChanged instead of building a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // DepTag is Parcelable, so it carries its maintenance admins with it; setResult
                // has to come before finish for the caller to receive the data.
                data.putExtra("object_tag", tags.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        getSection();
    }

    private void getSection() {
        ReqEnv reqEnv = new ReqEnv();
        ReqBody body = new ReqBody();
        MaintainGetSectionReq sectionReq = new MaintainGetSectionReq();
        sectionReq.setClassid(ConvertObjtect.getInstance().getInt(getIntent().getStringExtra("class_id")));
        sectionReq.setOpearid(ConvertObjtect.getInstance().getInt(getIntent().getStringExtra("opear_id")));
        body.maintainGetSectionReq = sectionReq;
        reqEnv.body = body;
        RetrofitGenerator.getWeatherInterfaceApi().maintain_get_section(reqEnv).enqueue(this);
        // The dialog is closed again in whichever of onResponse or onFailure runs.
        showProgressDialog("");
    }

    @Override
    public void onResponse(Call<ResEnv> call, Response<ResEnv> response) {
        // When isActivity() is false nothing is done, not even closing the dialog.
        if (!isActivity()) return;
        dismissProgressDialog();
        ResEnv resEnv = response.body();
        // An empty HTTP body or a reply without the section element shows fail_do, while transport
        // errors go to onFailure and show fail_do_not.
        if (resEnv == null || resEnv.body == null || resEnv.body.maintainGetSectionRes == null) {
            toast(R.string.fail_do);
            return;
        }
        MainRes res = gson.fromJson(resEnv.body.maintainGetSectionRes.result, MainRes.class);
        // The comparison ignores case, so "TRUE" passes; a missing result fails, and the server's
        // error_code is shown.
        if (!"true".equalsIgnoreCase(res.getResult())) {
            toast(res.getError_code());
            return;
        }
        tags.clear();
        names.clear();
        // A successful reply with no section list leaves the screen with an empty list instead of
        // an error.
        if (res.getSection() != null) {
            tags.addAll(res.getSection());
        }
        for (DepTag tag : tags) {
            names.add(tag.getName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<ResEnv> call, Throwable t) {
        if (!isActivity()) return;
        dismissProgressDialog();
        toast(R.string.fail_do_not);
    }
}

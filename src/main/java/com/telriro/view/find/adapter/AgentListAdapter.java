/*
 * Lists agents by name in a refreshable RecyclerView built on the project's RecyclerAdapter.
 * Tapping a row opens AgentPosterImgActivity for that agent, passing its id and agent_equity value
 * as extras.
 */
package com.telriro.view.find.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telriro.R;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.BaseViewHolder;
import com.telriro.util.view.refreshrecyclerviewutils.adapter.RecyclerAdapter;
import com.telriro.view.find.AgentPosterImgActivity;
import com.telriro.view.find.bean.AgentList;

/**
 *  代理列表
 */
public class AgentListAdapter extends RecyclerAdapter<AgentList> {

    private Context mContext;

    public AgentListAdapter(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    @Override
    public BaseViewHolder<AgentList> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same holder and a single-text layout.
        return new AllAgentListHolder(parent,mContext);
    }

    private class AllAgentListHolder extends BaseViewHolder<AgentList> {
        TextView id_tv_agent_poster_title;
        Context context;

        public AllAgentListHolder(ViewGroup parent,Context context) {
            super(parent, R.layout.item_agent_poster_list);
            this.context=context;
        }

        @Override
        public void setData(AgentList data) {
            super.setData(data);
            String agent_name = data.getAgent_name();
            // Only the agent name is shown; the id and agent_equity are read only when the row is
            // tapped.
            id_tv_agent_poster_title.setText(agent_name);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // setData writes to this field, so this lookup must have run before any setData call.
            id_tv_agent_poster_title = findViewById(R.id.id_tv_agent_poster_title);
        }

        @Override
        public void onItemViewClick(AgentList agentList) {
            super.onItemViewClick(agentList);
            // Started from the adapter's context, the same object passed to each holder.
            Intent intent = new Intent(mContext, AgentPosterImgActivity.class);
            // The values go under the keys "id" and "agent_equity".
            intent.putExtra("id", agentList.getId());
            intent.putExtra("agent_equity", agentList.getAgent_equity());
            mContext.startActivity(intent);
        }
    }
}

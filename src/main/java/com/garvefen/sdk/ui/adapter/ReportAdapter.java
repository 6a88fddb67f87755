package com.garvefen.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.util.MResource;

import java.util.List;

/**
 * 举报反馈列表：每条显示被举报角色、类型和处理时间
 */
public class ReportAdapter extends BaseAdapter {

    private final Context context;
    private final List<UserInfo.ReportRequiteBean> list;

    public ReportAdapter(Context context, List<UserInfo.ReportRequiteBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    MResource.getLayoutId(context, "garvefen_item_report_requite"), parent, false);
        }
        UserInfo.ReportRequiteBean bean = list.get(position);
        TextView roleView = convertView.findViewById(MResource.getId(context, "report_requite_repot_role"));
        roleView.setText(bean.getRepot_role());
        TextView typeView = convertView.findViewById(MResource.getId(context, "report_requite_type"));
        typeView.setText(bean.getType());
        TextView timeView = convertView.findViewById(MResource.getId(context, "report_requite_text"));
        timeView.setText(bean.getUpdate_at());
        return convertView;
    }
}

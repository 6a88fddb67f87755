/*
 * Lists report results, filling three text views in the shared item layout from each
 * ReportRequiteBean.
 */
package com.garvefen.sdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvefen.sdk.bean.UserInfo;

import java.util.List;

/**
 * 举报反馈列表：每条显示被举报角色、类型和处理时间
 */
public class ReportAdapter extends ItemAdapter<UserInfo.ReportRequiteBean> {

    public ReportAdapter(Context context, List<UserInfo.ReportRequiteBean> list) {
        super(context, list, "garvefen_item_report_requite");
    }

    @Override
    protected void bindView(View itemView, int position, UserInfo.ReportRequiteBean bean) {
        // All three texts are set on every bind, so a recycled row never shows another item's
        // text.
        TextView roleView = findView(itemView, "report_requite_repot_role");
        roleView.setText(bean.getRepot_role());
        TextView typeView = findView(itemView, "report_requite_type");
        typeView.setText(bean.getType());
        // The view named with "_text" holds the update time.
        TextView timeView = findView(itemView, "report_requite_text");
        timeView.setText(bean.getUpdate_at());
    }
}

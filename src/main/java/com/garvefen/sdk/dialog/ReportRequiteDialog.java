/*
 * Lists UserInfo.ReportRequiteBean entries in a ListView on the SDK's current activity through one
 * static instance. showReport ignores a null or empty list and a null or finishing activity.
 * Otherwise it builds or reuses the instance and, when that is not already showing, sets a new
 * ReportAdapter and shows it. The close view is the only click target, and it dismisses.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.garvefen.sdk.ui.adapter.ReportAdapter;
import com.garvefen.sdk.ui.view.DialogView;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.presenter.BasePresenter;

import java.util.List;

public class ReportRequiteDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
    private static ReportRequiteDialog INSTANCE;
    private View closeView;
    private ListView reportList;

    public ReportRequiteDialog(Activity activity) {
        super(activity);
    }

    /**
     * The parameter shadows the ListView field, hence this.reportList; a new adapter per call
     * shows exactly the entries passed.
     */
    private void showReportList(List<UserInfo.ReportRequiteBean> reportList) {
        ReportAdapter adapter = new ReportAdapter(getHostActivity(), reportList);
        this.reportList.setAdapter(adapter);
        show();
    }

    public static void showReport(List<UserInfo.ReportRequiteBean> reportList) {
        // Checked before the activity lookup, so an empty call leaves any existing instance
        // untouched.
        if(reportList == null || reportList.size() == 0){
            return;
        }
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog built for an earlier activity is replaced.
        if (INSTANCE == null || INSTANCE.getHostActivity() != activity) {
            INSTANCE = new ReportRequiteDialog(activity);
        }
        if (!INSTANCE.isShowing()) {
            INSTANCE.showReportList(reportList);
        }
    }

    @Override
    protected BasePresenter<DialogView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_report_requite");
    }

    @Override
    public void initViews(View parent) {
        closeView = parent.findViewById(getViewId("ylhd_dialog_close"));
        closeView.setOnClickListener(this);
        reportList = parent.findViewById(getViewId("ylhd_report_requite_list"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeView.getId()) {
            dismiss();
        }
    }
}

/*
 * Receives the home initialization response and acts on its update flag: success data is cast to
 * HomeInitModel, literal backslash-n sequences in its update text become real line breaks, and the
 * model then either triggers a toast or is handed to UpdateManager.checkUpdate. The start, finish
 * and failure callbacks do nothing.
 */
package com.e.alrino.user.activity;

import az.mxl.network.ErrorInfo;
import az.mxl.network.RequestCallback;
import az.mxl.network.RequestParams;

import com.e.alrino.user.model.HomeInitModel;
import com.alrino.user.utils.ToastUtils;
import com.alrino.user.utils.UpdateManager;

class HomeInitCallback implements RequestCallback.ProgressListener {
	final MainActivity activity;

	HomeInitCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccessData(Object data, Object tag) {
		handleUpdateResult((HomeInitModel) data, tag);
	}

	@Override
	public void onPerData() {

	}

	@Override
	public void onFinishData() {

	}

	@Override
	public void onFailData(ErrorInfo error, Object tag) {

	}

	public void handleUpdateResult(HomeInitModel model, Object o) {

		String hint = model.getUpdateContent().replace("\\n", "\n");
		model.setUpdateContent(hint);
		// "0" means no update; the up-to-date toast appears only while the activity's refreshing
		// flag is set, and otherwise nothing is shown.
		if (model.getIsUpdate().equals("0")) {
			if (activity.refreshing)
                ToastUtils.showLong(activity, "感谢使用示例应用,当前已经是最新版本");
		} else {
			new UpdateManager().checkUpdate(activity, model);
		}
	}

	@Override
	public RequestParams getQueryParameter() {
		return null;
	}
}

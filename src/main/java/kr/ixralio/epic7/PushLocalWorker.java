/*
 * WorkManager runs this worker when a push scheduled by PushLocal.addPush comes due. It reads the
 * title, message and data from its input and hands them to notifyPush.
 */
package kr.ixralio.epic7;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class PushLocalWorker extends Worker {

	private static final String TAG = "PushLocalWorker";
	
	public PushLocalWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
		super(context, workerParams);
	}
	
	// 알림 예약으로 설정한 data 를 inputData 에서 가져와 알림을 띄운다.
	@NonNull
	@Override
	public Result doWork() {
		
		final Data data = getInputData();
		final String sendTitle = data.getString(PushLocal.NOTIFICATION_TITLE_KEY);
		final String sendMsg = data.getString(PushLocal.NOTIFICATION_MSG_KEY);
		final String sendData = data.getString(PushLocal.NOTIFICATION_DATA_KEY);

		// A push skipped because the app is in front is reported as failure, so WorkManager
		// neither retries it nor shows it later.
		if(!PushLocal.notifyPush(getApplicationContext(), sendTitle, sendMsg, sendData))
		{
			return Result.failure();
		}
		
		return Result.success();
	}
}

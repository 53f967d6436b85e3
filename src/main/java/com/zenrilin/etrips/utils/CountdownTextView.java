/*
 * Shows a countdown in seconds. setCountdown stores the text format, starting seconds and display
 * mode and builds a TimerTask, and startTimer schedules that task every second on a Timer stored
 * under an int key. The task runs on the timer thread, decrements remainingSeconds and sends a
 * message; the Handler built in each constructor formats the value and sets the text on the view's
 * thread. Running timers are cancelled on each setCountdown and when the view is detached.
 */
package com.zenrilin.etrips.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountdownTextView extends TextView {

	Map<Integer, Timer> timers;
	TimerTask tickTask;
	private Handler handler;
	final int tickMessage = 1;
	String textFormat = "%s";
	int timeFormat;
	/**
	 * Decremented on the timer thread and read by the handler on the view's thread.
	 */
	long remainingSeconds;

	public CountdownTextView(Context context) {
		super(context);
		// A Handler made without a Looper binds to the thread constructing the view, so setText
		// runs there. At zero it shows textFormat filled with 00:00:00; above zero it shows
		// formatTime's result alone, without textFormat.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case tickMessage:
						if(remainingSeconds<=0){
							setText(String.format(textFormat, "00:00:00"));
						}else{
							setText(formatTime(remainingSeconds));
						}
						break;
					default:
						break;
				}
			}
		};
	}

	public CountdownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case tickMessage:
						if(remainingSeconds<=0){
							setText(String.format(textFormat, "00:00:00"));
						}else{
							setText(formatTime(remainingSeconds));
						}
						break;
					default:
						break;
				}
			}
		};
	}

	public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case tickMessage:
						if(remainingSeconds<=0){
							setText(String.format(textFormat, "00:00:00"));
						}else{
							setText(formatTime(remainingSeconds));
						}
						break;
					default:
						break;
				}
			}
		};
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case tickMessage:
						if(remainingSeconds<=0){
							setText(String.format(textFormat, "00:00:00"));
						}else{
							setText(formatTime(remainingSeconds));
						}
						break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * Call before startTimer. Each call cancels the running timers, then replaces the timer map and
	 * the task. An empty format keeps the previous textFormat, "%s" at first. timeType 1 gives ss,
	 * 2 gives mm:ss, anything else gives hh:mm:ss.
	 */
	public void setCountdown(String format, long suffix, int timeType) {
		timeFormat = timeType;
		cancelTimers();
		timers = new HashMap<>();
		if (!TextUtils.isEmpty(format)) {
			textFormat = format;
		}
		remainingSeconds = suffix;
		tickTask = new TimerTask() {

			@Override
			public void run() {
				// At zero the task cancels itself and sends no message, so the text stays put.
				if (remainingSeconds <= 0) {
					cancel();
					return;
				}
				--remainingSeconds;
				handler.sendEmptyMessage(tickMessage);
			}
		};
	}

	/**
	 * 开始计时
	 *
	 * @param adapterPos 计时器在表中的键
	 */
	public void startTimer(int adapterPos) {
		// Needs setCountdown first, since timers starts null. A key that already has a timer is
		// ignored, and as a TimerTask can be scheduled only once, a second key before the next
		// setCountdown makes Timer throw IllegalStateException.
		if (null == timers.get(adapterPos)) {
			Timer timer = new Timer();
			timers.put(adapterPos, timer);
			// No initial delay: with 90 seconds and timeType 2 the first tick shows 01:29 at once.
			timers.get(adapterPos).schedule(tickTask, 0, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelTimers();
	}

	/**
	 * Cancelled timers stay in the map, so after a detach startTimer ignores their keys until
	 * setCountdown replaces the map.
	 */
	private void cancelTimers() {
		if (timers != null) {
			for (Timer timer : timers.values()) {
				timer.cancel();
			}
		}
	}

	@Override
	public void removeOnLayoutChangeListener(View.OnLayoutChangeListener listener) {
		super.removeOnLayoutChangeListener(listener);
	}

	@Override
	public void removeOnAttachStateChangeListener(View.OnAttachStateChangeListener listener) {
		super.removeOnAttachStateChangeListener(listener);
	}

	private String formatTime(long time) {
		String fHour, fMinute, fSecond, resultText;
		// 3725 seconds splits into 1 hour, 2 minutes and 5 seconds; each part is padded to two
		// digits, giving 01:02:05.
		long hour = time / 3600;
		long minute = time % 3600 / 60;
		long second = time % 60;

		if (hour < 10) {
			if (hour == 0) {
				fHour = 0 + "";
				fHour = 0 + "" + fHour;
			} else {
				fHour = 0 + "" + String.valueOf(hour);
			}
		} else {
			fHour = String.valueOf(hour);
		}

		if (minute < 10) {
			if (minute == 0) {
				fMinute = 0 + "";
				fMinute = 0 + "" + fMinute;
			} else {
				fMinute = 0 + "" + String.valueOf(minute);
			}
		} else {
			fMinute = String.valueOf(minute);
		}

		if (second < 10) {
			if (second == 0) {
				fSecond = 0 + "";
				fSecond = 0 + "" + fSecond;
			} else {
				fSecond = 0 + "" + String.valueOf(second);
			}
		} else {
			fSecond = String.valueOf(second);
		}

		// Modes 1 and 2 drop the larger units rather than converting them: 3725 shows as 05 in
		// mode 1 and 02:05 in mode 2.
		if (timeFormat == 1) {
			resultText = fSecond;
		} else if (timeFormat == 2) {
			resultText = fMinute + ":" + fSecond;
		} else {
			resultText = fHour + ":" + fMinute + ":" + fSecond;
		}
		return resultText;
	}
}

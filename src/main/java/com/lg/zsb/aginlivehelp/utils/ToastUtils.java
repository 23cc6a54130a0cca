package com.lg.zsb.aginlivehelp.utils;

import android.widget.Toast;

import com.lg.zsb.aginlivehelp.base.BaseApplication;

/**
 * Toast 工具类，短时间内相同的消息只显示一次
 */
public class ToastUtils{

	/**
	 * 相同消息不重复显示的时间间隔
	 */
	private static final int SHORT_DELAY = 2000; // 2 seconds

	/**
	 * 上次对话框显示的文字消息
	 */
	private static String lastToastString = "";

	/**
	 * Time of the last shown toast; starting at 0 lets the first message through.
	 */
	private static long lastTimeMillis = 0;

	private ToastUtils(){
	}

	/**
	 * 生成并显示的一个对话框。
	 * @param msg 消息内容
	 */
	public static void popUpToast(String msg){
		if(msg == null || "".equals(msg)){
			return;
		}
		popUpToast(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 生成并显示的一个对话框。
	 * @param rId 资源ID
	 */
	public static void popUpToast(int rId){
		popUpToast(rId, Toast.LENGTH_SHORT);
	}

	/**
	 * 生成并显示的一个对话框。
	 * @param msg 对话框的消息
	 * @param duration 对话框的显示时间
	 */
	public static void popUpToast(String msg, int duration){
		if(isSameMsg(msg, duration)){
			return;
		}
		Toast.makeText(BaseApplication.myAppContext, msg, duration).show();
	}

	/**
	 * 生成并显示的一个对话框。
	 * @param rId 资源ID
	 * @param duration 对话框的显示时间
	 */
	public static void popUpToast(int rId, int duration){
		if(isSameMsg(rId, duration)){
			return;
		}
		Toast.makeText(BaseApplication.myAppContext, rId, duration).show();
	}

	/**
	 * 判断是否相同消息
	 * @param msg  消息
     * @param duration 对话框显示的时间
     * @return 如果相同 返回ture 否者 返回false
     */
	private static boolean isSameMsg(String msg, int duration){
		// Drops the call only when the text matches and the last shown toast is under 2000 ms old.
		// Dropped calls keep the old timestamp, so after a toast at 0, repeats at 1500 and 1900
		// are dropped and 2100 shows.
		if(lastTimeMillis > System.currentTimeMillis()-SHORT_DELAY
				&& lastToastString.equals(msg)){
			return true;
		}
		lastTimeMillis = System.currentTimeMillis();
		lastToastString = msg;
		return false;
	}

	/**
	 * 判断是否相同消息
	 * @param rId 资源ID
     * @param duration 对话框显示的时间
     * @return 如果相同 返回ture 否者 返回false
     */
	private static boolean isSameMsg(int rId, int duration){
		// Resolved to text first, so a resource id and the same literal string count as duplicates
		// of each other.
		final String msg = BaseApplication.myAppContext.getResources().getString(rId);
		if(lastTimeMillis > System.currentTimeMillis()-SHORT_DELAY
				&& lastToastString.equals(msg)){
			return true;
		}
		lastTimeMillis = System.currentTimeMillis();
		lastToastString = msg;
		return false;
	}

}

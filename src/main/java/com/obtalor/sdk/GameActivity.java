/*
 * Turns GGameActivity into a test screen: onCreate hides the system bars, creates an
 * ActivityHelper and, when the helper reports back through its GAction callback, fills it with
 * labelled buttons. Each button listener calls one SDK entry point with fixed sample arguments.
 * The button list is built inside that callback, not directly in onCreate. The remaining methods
 * open a store page by package name and print heap and per-process memory figures to standard
 * output.
 */
package com.obtalor.sdk;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.obtalor.PaymentSdkV2.PaymentJoy;
import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.p307.CloudArchiveAPI;
import com.obtalor.gamecenter.sdk.p50011.GameAPI;
import com.obtalor.gamecenter.sdk.pbase.SDKHelper;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.utils.FileUtil;
import com.obtalor.sdk.base.utils.PermissionUtils;
import com.obtalor.sdk.core.GGameActivity;
import com.obtalor.sdk.inf.GAction;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class GameActivity extends GGameActivity {
	/**
	 * Set to this in onCreate and read by logProcessMemory, so it is null until onCreate has run.
	 */
	private Context mcontext;
	private ActivityHelper helper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;

		// The system bars are hidden before the helper is created.
		hideBottomMenu();

		helper = new ActivityHelper();
		// The callback ignores its data argument; the buttons are added only when the helper calls
		// onResult.
		helper.onCreate(this, new GAction() {
			@Override
			public void onResult(Object data) {
				dealAddButtons(helper);
			}
		});

		
		
	}
	

	/**
	 * API 19 and up takes the immersive branch; API 12 to 18 take the first branch; API 11 and
	 * below change nothing.
	 */
	protected void hideBottomMenu(){
		if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
		        View v = this.getWindow().getDecorView();
		        v.setSystemUiVisibility(View.GONE);
		    } else if (Build.VERSION.SDK_INT >= 19) {
		        //for new api versions.
		        View decorView = getWindow().getDecorView();
		        // With IMMERSIVE_STICKY, a swipe from the edge shows the navigation and status
		        // bars for a moment, and they then hide again by themselves.
		        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		                | View.SYSTEM_UI_FLAG_FULLSCREEN
		                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		        decorView.setSystemUiVisibility(uiOptions);
		    }
	}
	
	/**
	 * 打开应用市场详情
	 * @param pkg
	 * @param defaultPkg
	 */
	public void launchAppDetail(String pkg, String defaultPkg) {
		try {
			if (TextUtils.isEmpty(pkg))
				return;
			Uri uri = Uri.parse("market://details?id=" + pkg);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// With no defaultPkg, no package is set, so any installed app that handles the market
			// scheme may open the link; otherwise only defaultPkg can receive it.
			if (TextUtils.isEmpty(defaultPkg)) {

			} else {
				intent.setPackage(defaultPkg);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			// An exception from startActivity, such as no app handling the URI, is only printed
			// and the screen stays as it is.
			e.printStackTrace();
		}
	}

	/**
	 * Each addButton call pairs a label with a click listener, and each listener passes fixed test
	 * values straight to one SDK call.
	 */
	protected void dealAddButtons(ActivityHelper helper) {
		
		helper.addButton("测试json", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					  // The returned value is discarded, so this button only triggers the call.
					  CloudArchiveAPI.getGameArchivePathWithSDK();
					}
				});
				
		
		helper.addButton("跳转VIVO市场", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A fixed marker is logged before the store link is started.
				GLog.i("metadata=111111qq1");
				try {
					// The link is bound to one package by setPackage, so only that app can receive
					// it; without it installed the exception is only printed.
					Uri uri = Uri.parse("oaps://gc/dt?id=3610372");
					Intent intent = new Intent(Intent.ACTION_VIEW,uri);
					intent.setPackage("com.nearme.gamecenter");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		/**
		* 获取昵称数据
		*/
		helper.addButton("获取uid昵称", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The nickname returned by the SDK is only logged.
				GLog.i("获取uid昵称="+SdkAPI.getNickNameT());
			}
		});
		
		helper.addButton("获取metadata", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
	  }

	});
	
		
		helper.addButton("webview", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This static flag is cleared before the web view is shown, and nothing here sets
				// it back, so later callers also see it cleared.
				Constants.isNeedFrame = false;
				String url="http://games.example:8100/activity/?id=3886&uid=1000000000";
				// The URL is passed with null, true, two empty strings and an empty Bundle array.
				SingleAPI.showWebViewByDialog(url, null,true,"","",new Bundle[]{});
			}
			
});
		
		
		
		helper.addButton("申请权限",new View.OnClickListener(){
			@Override
			public void onClick(View view){
				// Asks for camera and external storage write access together, in a single request.
				String permissions[] = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
				PermissionUtils.requestPermissions(permissions,"111","222");
				
			}
			});
		
		/*
		*上传用户存档
		*/
		  helper.addButton("上传用户存档", new View.OnClickListener() { 
		  @Override 
		  public void onClick(View view) { 
		  // The path from SDKHelper is passed unchanged to the upload, together with 1 and "222".
		  String archive = SDKHelper.getGameUIDPath();
		  SdkAPI.uploadGameArchiveFileT(archive,1, "222"); }
		  } );
		  
		  /**
		  * 下载用户存档文件
		  */
		
		helper.addButton("下载云存档", new View.OnClickListener() {
		  @Override public void onClick(View view) {
			  // The download is requested with "1" and "222".
			  SdkAPI.downloadGameArchiveFileT("1", "222");
		  }
		  });
		
		helper.addButton("BASE64", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String prefsContent="XQAAQAAjJgAAAAAAAAAbjQH10R9glecsauhlGiilBrsplxNsF8VguraKMMFr9UZMd3HhbGfcUlKzsANOqJn6Cf\\/9owfB2tyKHQXn6M4xUh6lD2bt9U6sJOOdegtOvTpZ9r4CgMUjazQEYV1AxaTIZO+LmC8gs\\/g+BpK0owA0PBwSrl1AZGfKFzgSntzColngmaFs3lgYlp4xyjcCmfYFfRzKEZipHGaWoBpm5IlJnx1+K1kAgneh29R\\/LY6YvuN2cCBif9HyttwVNaPr2XDkFok0Q+tIukAegl0auaTHhYb0mzRSIe9sZzyWI3u0YqM2sOHOXbsIHfoZEj9xvE4wOM\\/q6+RYaOor8VAwvUvHi2Qvo\\/iqdj6+O9A+48SQDGPCpZtqtNPFA4Af6+7RLGt1ahS9ZDikAy\\/u\\/O+uz+PmIAkeSev\\/DCTdeyW4X4EyJAejGqrx1KdoANyKv09rsUsrxDAxjITV6yXqIfeI8H5PR8TkUzETzTwbm9Fue9NB\\/hX7FwXi1DsFq+fdazqAE5Rl9NOqYA7XXLyF+nLII0x27x8B2Da43lsQEDCeh6n668uLM9mlzg9TTNu9SnhpuHgaJub+swvWSuXN0p4IVjT4z86xQjNjR2tYCzeD1fbzSTvIH49sTG3sUP9PrRw9KVJyND6Z3FOwIaapMiNEeaADgS9R1gTSIfZBiL9Ot03SXc30Z61O5WEDAnqUFJWuay4dvZD3gzotY\\/YnkIerlJuOF4HJEByGLt\\/lJNHlWT3LmGyNRFLbYF4lQrKFImrZB1TWDR0dN7lw6Qx20PIFB4gB6ajjUE\\/hj03X3QMWzhghapbRM8DP6yU8H0Mtc2jXM2TI1nBdrDHuhrcE6MjoxJpZCk5QwHGmAADvnn1fqHMT+I66VL6Cso2YtEaQG0dz9QMBZ\\/JqdbePE0dlr98D2oQq+IYY7p509amiTl4u0zXp64cUD307sTuhNUsmCikfzfnyjqlWOFZaK70JIIafkkFftlYgT9VjN+gVBkZPBasWvYLiHko\\/am8v9I+mEs5GZ45xnxluhu7LJzIMqYY0UouzBTbKH1YO\\/7Weejo2hynBxFC2SLLyCKWUUUu1OkMsCjnBcaTXHZUNuZxXTpMpaSWrBLtDwrJ9b9rJHRQ55x9vIDoTE8fkp\\/WIy\\/FyFHsMNlTUjcSDyNaaRVAyCCobAV9kXkHq3ZaAGJv6gxJpK+J+\\/piOw4phNqGjNbZJzHvCkJzx4otEh\\/IsOl+M3IIPsrEE0M8WWBtCk9OYvn1tXTRsbbYfYcZgNP34sD4nMvLW9\\/vq0lgi\\/4FZL9p94LsTlRtC4yE422\\/4YRBzCrs3gdObJWkLRknE7KPYmm6ToN0We79zn6yKYe9\\/+2dCEx+ujs5ZVnmdjX0\\/yNHZyWZdlCK7x\\/gFL\\/64U3NI6wVpmg+oTPdGbyI5Z1QGihHwzgsBcqckD5zY\\/Sh9TbXbTvw9Rc0UAmgeVgW0SwRfYbPpQXhs0cSg4EHMuAQFvdzkCSiFyq0XjZOhZt7LP60L4bAT7X02QDcEdpiHUi7l0SAuIMeSIdJMGeF\\/\\/ZmZ8Cft7ah16i6BwvFIgDHRjcvyKOEKXOvK7VroFzM+a4FYj8GGkX4+rJ+wIOsEbrY5VfPGS84VoBjbgw+voqIMf40P8Hk8YWpWLjNFMwPNweQ2jgtN1Zyw2HVeFnYM7g8Ff+JMghVOri9aAwaO5pdk1DZU2naK+OLP3c5NMS9i5Si+tdz\\/twgaWzD3+gXoEXpg8QywKVAgWQ2Ykd27o2Vtuiv6N3tcsukeRyJCU1+BNwYvP8XSjg+KUKC7yVNZUumldSOe1INwpEOEynNw4iikcAcjL5tShlUWT4RMujz2ViCn\\/dADJxocGDRTqmTa+ZmTK\\/eCBHti1cu8JG35MfHF53DEXHGSwRBF0NuHj4E+tjCUPmvEuQAWPxddlAqc36EuS+lF3t8ouxrsCWgXe\\/O0F2xlH3mbx+WmoSrNZ9HeV8bkHyA9vv+pJZ5nHC8xQwd+EKGnVUV4VpPeLmcn1dOE9DJMqgz2NlCV4sa6gtIQAbuSiNo0X98t4khyCu6Sbl5KJ79if6qXSp2A2M5oNOnJP8hzxeLTlfvLIoP9qbY2M6wRkyZ6mYkXO+L5tBmE8Gocd2oW0fdcrlBCDG0N\\/vQzX1lyuY5lzYHPOunsw2VA6rKtjFLzJOEfpZ84\\/WCZtLc5n\\/gdzYYrw0dWWt\\/McrL3fYHeBh2CYRhscK0kx56ipcGCFxpPf+OYx4JNSo+N6agDmpxYxdmbD1CchbARFwaA5wVGHsoj7sVYQSINoXCCAJBHhjC4r0dMjP4ES7acb5NLrMaLOY9xOM8s9LsOpROEXdX3f8TZx+eLVror8HiYpATnSL4zFAew\\/KyTNzvorviiqgtQ7TKPTK6vt1IK0zXom6noXQ2iK50OQsY3o\\/Ka4S2eFlgf\\/CFBITNPn8AniIiMfyLlCO5nCdVsl67N+wmxL8mqGcjvNgYoYFRnGEHDdzaEemiSP1n+72\\/Z7GsbsD2I7MCgwGNnyh8ayZsS6hQl6ARRYzsUtxdkIVHUCQ5zHURHjyjZRJxBDglBS+0vVy1F67N+R0VyFMBIZk9Tmyy6NhtUIQfggC+nqioevbaaBg1NW6+9tC8fhMTz2yNhnt69WRr6KySxEQZ93lKE8fi\\/evrmyU9UWQJbe07Uh5vkPrPPEPyMXDTVrwXah7hSyWXKycff7pwLSzAdiM3tHe84XPAMwmmFXpuekx8idWeuBaHtAp6dQu2A7JjhCU6t5UlFlLKGW1sgyzrgcKntrenpPN\\/PHmP8fv9EirPDZ990TJxrVhtmm50arp1HBFioJXI9Stl\\/WGmpgp8INu4U3Mn7KDXdj6YcLks4RW+B+z+ZWMlblsU\\/1AEHypIL0TXz49KYHRJqe0m5xfKvpCypNQcYlhLR\\/J+QwuvpnujoaazVsMaz7CaOnpn5VmPBrJZFFxK11\\/P4ukfZl0Gee+ryEKWSYybesMns7emp5xclfX3oIl0sRaqvMTs=";
						// Base64.DEFAULT decoding; the bytes become a String through the platform
						// default charset.
						prefsContent = new String(Base64.decode(prefsContent.getBytes(),Base64.DEFAULT));
						
						// The directory is built from the app's own package name, so the file sits
						// next to the app's other shared preference files.
						String dirPath = "/data/data/" + SdkAPI.getContext().getPackageName() + "/shared_prefs/";
						String name = "1111_tmp.xml";
						File filePath = new File(dirPath,name);
						// Any earlier file is deleted first, so the result does not depend on
						// whether writeFile appends or replaces.
						if(filePath.exists()){
							filePath.delete();
						}
						FileUtil.writeFile(filePath,prefsContent);
					}
					
		});
				
		helper.addButton("支付", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts a charge with the argument 1.
						PaymentJoy.doCharge(1);
					}
		});
		
		
		
				
		helper.addButton("退出", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The activity registered in SDKConfig is passed to the exit call, not
						// this one.
						PaymentJoy.exitGame(SDKConfig.getActivity());

					}
		});
		
		helper.addButton("游客登录1", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The guest, bind and game login buttons below each pass fixed sample ids
						// such as "111111" or "1" with empty strings.
						GameAPI.doGuestLogin("111111");

					}
		});	
		
		helper.addButton("游客选服登录2", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameAPI.doGuestServerLogin("1", "", "111111");
					}
		});
		
		helper.addButton("游客绑定账号", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameAPI.doGuestBindServer("1", "", "111111");
					}
		});
		
		helper.addButton("网游登录", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameAPI.doGameLogin("1111");
					}
		});
		
		
		helper.addButton("网游模拟选服登录", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GameAPI.doGameServerLogin("1","","");

					}
		});
		
		/*
		*上传游戏数据
		*/
		helper.addButton("乐社区上报游戏数据", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The upload runs on a new thread, so the click handler returns at once
						// and any exception is printed from that thread.
						Thread thd = new Thread(new Runnable() {
							public void run() {
								try {
									// Three sample keys are put in the object, and it is sent as
									// its JSON text.
									JSONObject jo = new JSONObject();
									jo.put("eeee", "eeee");
									jo.put("qqqq", "qqqq");
									jo.put("wwww", "wwww");
									SDKUtils.uploadGameDataT(jo.toString());
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						});
						thd.start();
					}
		});
		
		/*
		*上传游戏用户数据
		*/
		helper.addButton("乐社区上报游戏用户数据", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Thread thd = new Thread(new Runnable() {
							public void run() {
								try {
									// All four user fields are fixed sample strings.
									SDKUtils.uploadGameUserDataT("111111", "2222", "测试服", "昵称");
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						});
						thd.start();
					}
		});
		
		helper.addButton("梦想超市游客登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		helper.addButton("梦想超市账号登录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		helper.addButton("梦想超市游客绑定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		
	}

	/**
	 * Prints the device memory class and then this process's heap limits in megabytes.
	 */
	private void logHeapMemory() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		int memoryClass = activityManager.getMemoryClass();

		System.out.println("memory: " + memoryClass);

		// Bytes are divided by 1024*1024, so a maxMemory of 268435456 bytes prints as 256.0.
		float max = (float) (Runtime.getRuntime().maxMemory() * 1.0 / (1024 * 1024));

		float total = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));

		float free = (float) (Runtime.getRuntime().freeMemory() * 1.0 / (1024 * 1024));

		System.out.println("maxMemory: " + max);
		System.out.println("totalMemory: " + total);
		System.out.println("freeMemory: " + free);
	}

	/**
	 * Walks every process that getRunningAppProcesses returns and prints its name, pid, uid and
	 * Dalvik private dirty memory.
	 */
	private void logProcessMemory() {
		ActivityManager activityManager = (ActivityManager) mcontext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessesList = activityManager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessesList) {
			int pid = runningAppProcessInfo.pid;
			int uid = runningAppProcessInfo.uid;
			String processName = runningAppProcessInfo.processName;
			int pids[] = { pid };
			// A single pid is queried at a time, so the result array has one entry and index 0 is
			// read.
			Debug.MemoryInfo memoryInfo[] = activityManager.getProcessMemoryInfo(pids);
			// dalvikPrivateDirty is given in kilobytes, which is why the line ends in "kb".
			int memorySize = memoryInfo[0].dalvikPrivateDirty;
			System.out.println("processName=" + processName + ",pid=" + pid + ",uid=" + uid + ",memorySize=" + memorySize + "kb");
		}
	}

}

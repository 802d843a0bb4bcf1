/*
 * Builds the settings for the real-name registration and play-time limit module after login, then
 * hands them to CertificationAPI.doInit with the SDK activity. Pay and time limits are fixed. Four
 * switches come from ParamManager keys with string defaults. Guest login and TV builds turn the
 * master switch off, but a specific payment class on the classpath turns it back on.
 */
package com.obtalor.gamecenter.sdk.offline.inner;

import com.obtalor.gamecenter.sdk.p50011.guest.AccGuestLoginData;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.certification.CertificationAPI;
import com.obtalor.sdk.certification.item.Params;

public class RealNameHelper
{
    /**
     * 最后一次的参数
     */
    public static Params   mLastParams = null;

    public static void onLoginResult(String userName, boolean realNameBindDevice)
    {
        Params param = new Params();
        param.holidayTimeLimit = 180;
        param.normalTimeLimit = 90;
        param.dayPayLimitLower = 50;
        param.monthPayLimitLower = 200;
        param.dayPayLimitHigher = 100;
        param.monthPayLimitHigher = 400;
        param.tipTimeBefore = 5;// 提前五分钟提醒
        
        // Only the exact string 1 enables it. The default of 1 keeps it on when the key is
        // missing.
        param.openPreventAddiction = "1".equals(ParamManager.getParamsKey("NewFCMcontrol", "1")); // 用来判断是否开启防沉迷
        param.isForceLogin = true; // 是否强制实名登记成功后登录
        // The test here is inverted: a value of 0 forces registration, so the default of 0 forces
        // it as well.
        param.isForceCertifiction = "0".equals(ParamManager.getParamsKey("NewSMRZcontrol", "0")); // 是否强制实名
        param.usePhoneLogin = false; // 是否使用手机号登录
        // --------------------------------------------------------------------------------------------
        param.quickRegUserName = userName;// 用户名
        param.realNameBindDevice = realNameBindDevice;// 是否根据设备进行实名认证
        // --------------------------------------------------------------------------------------------
        param.guestTime = Integer.parseInt(ParamManager.getParamsKey("TouristTimecontrol", "60"));// 游客时长
        	
        /**
         * 新的实名防沉迷总开关
         */
        param.AZSMRZcontrol = "1".equals(ParamManager.getParamsKey("AZSMRZcontrol", "1"));
        
        GLog.i(" param.quickRegUserName ="+param.quickRegUserName );
        //判断是不是游客模式
        if (AccGuestLoginData.Instance().getGuestLogin())
        {
        	GLog.i("游客模式下登录 实名防沉迷关闭");
        	/**
        	 * 关闭实名防沉迷总开关
        	 */
        	param.AZSMRZcontrol=false;
        }
        //TV游戏关闭实名防沉迷总开关
        if(GameBaseConfig.getInstance().isTVGame()){
        	 GLog.i("TV游戏 实名防沉迷关闭");
        	 param.AZSMRZcontrol=false;
        	 
        }
        
        
        // This check runs last, so it overrides both the guest and the TV switch-off. If the class
        // is absent, Class.forName throws and the catch leaves the switch as it was.
        try {
        	Class.forName("com.obtalor.PaymentSdkV2.model.PlatformMITV");
        	// 存在该TV渠道时强制开启实名防沉迷
       	 	param.AZSMRZcontrol=true;
       } catch (Exception e) {// 静默吞异常
    	   
       }
        
		
        mLastParams = param; //保存
        

        GLog.i("服务器下发控制参数=" + "是否开启防沉迷=" + param.openPreventAddiction + ",游客时长=" + param.guestTime+"实名防沉迷总开关="+param.AZSMRZcontrol);
        CertificationAPI.doInit(SDKConfig.getActivity(), param);
        
        
    }
    
   
    
    
}

/*
 * Builds one an value from app, install and device identity values read through a Fabric
 * IdManager, a build id resolved from the Context, the stored version name and code, and a fresh
 * random UUID. Every Fabric access goes through one of the static safedk wrappers. Each wrapper
 * logs a signature string and checks whether io.fabric.sdk.android is enabled. If it is not, the
 * wrapper returns DexBridge.generateEmptyObject for its return type without touching Fabric.
 * Otherwise it brackets the access with StartTimeStats startMeasure and stopMeasure.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.IdManager;

import java.util.Map;
import java.util.UUID;

class ap
{
	/**
	 * Kept only so that a() can resolve the build id; the other values come from b.
	 */
	private final Context a;
	private final IdManager b;
	private final String c;
	private final String d;
	
	public ap(Context context, IdManager idManager, String versionName, String versionCode)
	{
		this.a = context;
		this.b = idManager;
		// c and d are not read from Fabric; a() passes them through to an unchanged as its last
		// two arguments.
		this.c = versionName;
		this.d = versionCode;
	}
	
	/**
	 * Assembles its result from eight wrapper calls plus one UUID. Nothing is cached, so each call
	 * queries the IdManager again.
	 */
	public an a()
	{
		Map identifiers = safedkGetDeviceIdentifiers(this.b);
		String appIdentifier = safedkGetAppIdentifier(this.b);
		String installIdentifier = safedkGetAppInstallIdentifier(this.b);
		Boolean limitAdTracking = safedkIsLimitAdTrackingEnabled(this.b);
		// The map is keyed by the enum constant that safedkGetFontTokenType returns. Map.get gives
		// null when that key has no entry, and that null is then passed on as the font token.
		String fontToken = (String)identifiers.get(safedkGetFontTokenType());
		String buildId = safedkResolveBuildId(this.a);
		String osVersion = safedkGetOsVersionString(this.b);
		String modelName = safedkGetModelName(this.b);
		// A new random UUID is made on every call, so two calls to a() give different session ids
		// even when all other values match.
		String sessionId = UUID.randomUUID().toString();
		// The arguments are not in the order the values were fetched: sessionId is second and the
		// version name and code are last. Keep this order aligned with an's constructor when
		// adding or moving values.
		return new an(appIdentifier, sessionId, installIdentifier, limitAdTracking, fontToken, buildId, osVersion, modelName, this.c, this.d);
	}
	
	// SafeDK wrappers: each logs the call, returns an empty value when the Fabric SDK
	// is disabled and otherwise measures the time of the wrapped call.
	public static String safedkResolveBuildId(Context context)
	{
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/CommonUtils;->resolveBuildId(Landroid/content/Context;)Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		// The startMeasure and stopMeasure calls must use the same signature string to pair up;
		// only startMeasure also gets the SDK package. If the wrapped call throws, the exception
		// propagates and stopMeasure is not reached.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/CommonUtils;->resolveBuildId(Landroid/content/Context;)Ljava/lang/String;");
		String buildId = CommonUtils.resolveBuildId(context);
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/CommonUtils;->resolveBuildId(Landroid/content/Context;)Ljava/lang/String;");
		return buildId;
	}
	
	public static String safedkGetAppIdentifier(IdManager idManager)
	{
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->getAppIdentifier()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/IdManager;->getAppIdentifier()Ljava/lang/String;");
		String appIdentifier = idManager.getAppIdentifier();
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->getAppIdentifier()Ljava/lang/String;");
		return appIdentifier;
	}
	
	public static String safedkGetAppInstallIdentifier(IdManager idManager)
	{
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->getAppInstallIdentifier()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/IdManager;->getAppInstallIdentifier()Ljava/lang/String;");
		String appInstallIdentifier = idManager.getAppInstallIdentifier();
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->getAppInstallIdentifier()Ljava/lang/String;");
		return appInstallIdentifier;
	}
	
	public static Map safedkGetDeviceIdentifiers(IdManager idManager)
	{
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->getDeviceIdentifiers()Ljava/util/Map;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			// The disabled branch casts to a raw Map, while the enabled branch returns the
			// IdManager's typed map. Callers such as a() read it raw and cast each value to
			// String.
			return (Map)DexBridge.generateEmptyObject("Ljava/util/Map;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/IdManager;->getDeviceIdentifiers()Ljava/util/Map;");
		Map<IdManager.DeviceIdentifierType, String> deviceIdentifiers = idManager.getDeviceIdentifiers();
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->getDeviceIdentifiers()Ljava/util/Map;");
		return deviceIdentifiers;
	}
	
	public static String safedkGetModelName(IdManager idManager)
	{
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->getModelName()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/IdManager;->getModelName()Ljava/lang/String;");
		String modelName = idManager.getModelName();
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->getModelName()Ljava/lang/String;");
		return modelName;
	}
	
	public static String safedkGetOsVersionString(IdManager idManager)
	{
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->getOsVersionString()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/IdManager;->getOsVersionString()Ljava/lang/String;");
		String osVersionString = idManager.getOsVersionString();
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->getOsVersionString()Ljava/lang/String;");
		return osVersionString;
	}
	
	/**
	 * The result is a boxed Boolean, so callers get an object and not a primitive. a() passes it
	 * to an without unboxing it.
	 */
	public static Boolean safedkIsLimitAdTrackingEnabled(IdManager idManager)
	{
		Logger.d("Fabric|SafeDK: Call> Lio/fabric/sdk/android/services/common/IdManager;->isLimitAdTrackingEnabled()Ljava/lang/Boolean;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			return (Boolean)DexBridge.generateEmptyObject("Ljava/lang/Boolean;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/IdManager;->isLimitAdTrackingEnabled()Ljava/lang/Boolean;");
		Boolean limitAdTrackingEnabled = idManager.isLimitAdTrackingEnabled();
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager;->isLimitAdTrackingEnabled()Ljava/lang/Boolean;");
		return limitAdTrackingEnabled;
	}
	
	/**
	 * This wrapper reads a static enum field rather than calling a method. It is logged as SField
	 * instead of Call, and StartTimeStats still times the read.
	 */
	public static IdManager.DeviceIdentifierType safedkGetFontTokenType()
	{
		Logger.d("Fabric|SafeDK: SField> Lio/fabric/sdk/android/services/common/IdManager$DeviceIdentifierType;->FONT_TOKEN:Lio/fabric/sdk/android/services/common/IdManager$DeviceIdentifierType;");
		if (!DexBridge.isSDKEnabled("io.fabric.sdk.android"))
		{
			return (IdManager.DeviceIdentifierType)DexBridge.generateEmptyObject("Lio/fabric/sdk/android/services/common/IdManager$DeviceIdentifierType;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("io.fabric.sdk.android",
				"Lio/fabric/sdk/android/services/common/IdManager$DeviceIdentifierType;->FONT_TOKEN:Lio/fabric/sdk/android/services/common/IdManager$DeviceIdentifierType;");
		IdManager.DeviceIdentifierType type = IdManager.DeviceIdentifierType.FONT_TOKEN;
		instance.stopMeasure("Lio/fabric/sdk/android/services/common/IdManager$DeviceIdentifierType;->FONT_TOKEN:Lio/fabric/sdk/android/services/common/IdManager$DeviceIdentifierType;");
		return type;
	}
}

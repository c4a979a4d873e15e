/*
 * Base fields shared by SDK managers: a static slot for the one shared manager and the current
 * role's name.
 */
package com.valvivex.common;

/**
 * Base of the game's SDK managers: the one shared manager and the signed-in role's name.
 */
public class CommonSdkManager {

	protected static CommonSdkManager mSharedManager;

	protected String roleName;
}

/*
 * Holds two permission name strings as constants in a nested permission class.
 */
package com.renvolor.aatproject;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE = "com.renvolor.kobemobile.permission.MAPS_RECEIVE";
		public static final String C2D_MESSAGE = "com.renvolor.aatproject.permission.C2D_MESSAGE";
	}
}

/*
 * Holds two tables indexed by Medusa.ConnectType ordinal, each mapping TCP to 1, UDP to 2 and any
 * other constant to the default 0.
 */
package cn.galsalor.medusa;

public final class ConnectTypeSwitchMapCopy {
	public static final int[] $EnumSwitchMapping$0 = new int[Medusa.ConnectType.values().length];
	public static final int[] $EnumSwitchMapping$1;

	static {
		$EnumSwitchMapping$0[Medusa.ConnectType.TCP.ordinal()] = 1;
		$EnumSwitchMapping$0[Medusa.ConnectType.UDP.ordinal()] = 2;
		// Sized from values(), so every constant has a slot even when it is left unset.
		$EnumSwitchMapping$1 = new int[Medusa.ConnectType.values().length];
		$EnumSwitchMapping$1[Medusa.ConnectType.TCP.ordinal()] = 1;
		$EnumSwitchMapping$1[Medusa.ConnectType.UDP.ordinal()] = 2;
	}
}

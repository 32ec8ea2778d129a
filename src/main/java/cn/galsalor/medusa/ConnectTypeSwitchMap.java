/*
 * Translates each Medusa.ConnectType ordinal into a fixed case number: TCP gives 1, UDP gives 2,
 * and any other constant keeps the array default 0.
 */
package cn.galsalor.medusa;

public final class ConnectTypeSwitchMap {
	public static final int[] $EnumSwitchMapping$0 = new int[Medusa.ConnectType.values().length];
	public static final int[] $EnumSwitchMapping$1;

	static {
		$EnumSwitchMapping$0[Medusa.ConnectType.TCP.ordinal()] = 1;
		$EnumSwitchMapping$0[Medusa.ConnectType.UDP.ordinal()] = 2;
		// Filled exactly like the first table, so both give the same numbers.
		$EnumSwitchMapping$1 = new int[Medusa.ConnectType.values().length];
		$EnumSwitchMapping$1[Medusa.ConnectType.TCP.ordinal()] = 1;
		$EnumSwitchMapping$1[Medusa.ConnectType.UDP.ordinal()] = 2;
	}
}

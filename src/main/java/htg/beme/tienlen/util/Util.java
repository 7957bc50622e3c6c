/*
 * Picks the blind amounts for the current balance from the flat BemContext.instance.blinds list,
 * and falls back to a fixed default list when that list is null.
 */
package htg.beme.tienlen.util;

import htg.beme.tienlen.BemContext;

import java.util.ArrayList;
import java.util.Vector;

public class Util {
	public static long[] getListBlind(){
		long[] values = null;
		if (BemContext.instance.blinds != null) {
			long dem = 0;
			Vector<ArrayList<Long>> vt = new Vector<ArrayList<Long>>();
			ArrayList<Long> tmp = new ArrayList<Long>();
			// groups are separated by -1; a group with a single leading value is marked with -2
			while (dem < BemContext.instance.blinds.size()) {
				if (BemContext.instance.blinds.get((int) dem) != -1) {
					tmp.add(BemContext.instance.blinds.get((int) dem));
					dem++;
				} else {
					// A -1 after a single value marks the group with -2 and keeps it open, e.g.
					// 7,-1,100,200,-1 yields [7,-2,100,200]; values after the last -1 are never
					// grouped.
					if (tmp.size() == 1) {
						tmp.add(Long.valueOf(-2));
						dem++;
					} else {
						vt.add(tmp);
						tmp = new ArrayList<Long>();
						dem++;
					}
				}
			}
			for (int i = 0; i < vt.size(); i++) {
				if (vt.get(i).get(1) == -2) {
					values = new long[vt.get(i).size() - 2];
					for (int j = 2; j < vt.get(i).size(); j++) {
						values[j - 2] = vt.get(i).get(j);
					}
					break;
				} else if (BemContext.instance.balance >= vt.get(i).get(0)
						&& BemContext.instance.balance <= vt.get(i).get(1)) {
					values = new long[vt.get(i).size() - 2];
					for (int j = 2; j < vt.get(i).size(); j++) {
						values[j - 2] = vt.get(i).get(j);
					}
					break;
				}
			}
		} else {
			values = new long[] { 500, 2000, 5000, 10000, 30000, 50000, 100000, 150000, 200000 };
		}
		// Null when blinds exist but no group matches.
		return values;
	}
}

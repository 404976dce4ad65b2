/*
 * Defines the monthly rule contract and the value types it uses. Days are wrapped in DayFromBegin
 * or DayFromEnd, which are 31 fixed constants each over the shared Day enum of numbers 1 to 31.
 * Implementations turn these values into plain integers for storage, and use FromInteger to turn
 * stored integers back into values. Interval gives the month step used by addMonthByInterval.
 */
package com.zaldetra.ctmconvert.common.rbc.monthly;

import com.zaldetra.ctmconvert.Rbc.Rbc;
import com.zaldetra.ctmconvert.common.rbc.RBC;

import java.util.List;
import java.util.Optional;

public interface MonthlyRbc extends Rbc {

	void addDay(DayFromBegin day);

	void addDayFromEnd(DayFromEnd day);

	List<MonthDay> getDays();

	void addMonth(RBC.MONTHS month);

	void removeMonth(RBC.MONTHS month);

	void addAllMonths();

	void removeAllMonths();

	List<RBC.MONTHS> getMonths();

	void addMonthByInterval(RBC.MONTHS startingFrom, Interval interval);
	
	/**
	 * Holds one Day. Equality needs both the same class and the same Day, so DayFromBegin.D5 never
	 * equals DayFromEnd.L5.
	 */
	public class MonthDay {
		private Day day;

		/**
		 * Private, so only the nested subclasses of this interface can create instances.
		 */
		private MonthDay(Day day) {
			this.day = day;
		}

		protected Day getDay() {
			return day;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// The hash depends only on day, so a DayFromBegin and a DayFromEnd with the same
			// number share a hash, and equals tells them apart.
			result = prime * result + ((day == null) ? 0 : day.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			MonthDay other = (MonthDay) obj;
			// Comparing references is enough here because Day is an enum.
			if (day != other.day)
				return false;
			return true;
		}

	}


	public static class DayFromEnd extends MonthDay {

		/**
		 * Scans Day for the matching number. For example, 5 gives a new DayFromEnd over D5 that
		 * equals L5 but is not the same reference. A null, 0 or 32 gives an empty result.
		 */
		public static Optional<DayFromEnd> FromInteger(Integer number) {
			for (Day day : Day.values()) {
				if (day.getValue().equals(number)) {
					DayFromEnd dayFromEnd = new DayFromEnd(day);
					return Optional.of(dayFromEnd);
				}
			}

			return Optional.empty();
		}

		private DayFromEnd(Day day) {
			super(day);
		}

		/**
		 * Each Ln wraps Day.Dn, so it stores as the number n.
		 */
		public static final DayFromEnd L1 = new DayFromEnd(Day.D1);
		public static final DayFromEnd L2 = new DayFromEnd(Day.D2);
		public static final DayFromEnd L3 = new DayFromEnd(Day.D3);
		public static final DayFromEnd L4 = new DayFromEnd(Day.D4);
		public static final DayFromEnd L5 = new DayFromEnd(Day.D5);
		public static final DayFromEnd L6 = new DayFromEnd(Day.D6);
		public static final DayFromEnd L7 = new DayFromEnd(Day.D7);
		public static final DayFromEnd L8 = new DayFromEnd(Day.D8);
		public static final DayFromEnd L9 = new DayFromEnd(Day.D9);
		public static final DayFromEnd L10 = new DayFromEnd(Day.D10);
		public static final DayFromEnd L11 = new DayFromEnd(Day.D11);
		public static final DayFromEnd L12 = new DayFromEnd(Day.D12);
		public static final DayFromEnd L13 = new DayFromEnd(Day.D13);
		public static final DayFromEnd L14 = new DayFromEnd(Day.D14);
		public static final DayFromEnd L15 = new DayFromEnd(Day.D15);
		public static final DayFromEnd L16 = new DayFromEnd(Day.D16);
		public static final DayFromEnd L17 = new DayFromEnd(Day.D17);
		public static final DayFromEnd L18 = new DayFromEnd(Day.D18);
		public static final DayFromEnd L19 = new DayFromEnd(Day.D19);
		public static final DayFromEnd L20 = new DayFromEnd(Day.D20);
		public static final DayFromEnd L21 = new DayFromEnd(Day.D21);
		public static final DayFromEnd L22 = new DayFromEnd(Day.D22);
		public static final DayFromEnd L23 = new DayFromEnd(Day.D23);
		public static final DayFromEnd L24 = new DayFromEnd(Day.D24);
		public static final DayFromEnd L25 = new DayFromEnd(Day.D25);
		public static final DayFromEnd L26 = new DayFromEnd(Day.D26);
		public static final DayFromEnd L27 = new DayFromEnd(Day.D27);
		public static final DayFromEnd L28 = new DayFromEnd(Day.D28);
		public static final DayFromEnd L29 = new DayFromEnd(Day.D29);
		public static final DayFromEnd L30 = new DayFromEnd(Day.D30);
		public static final DayFromEnd L31 = new DayFromEnd(Day.D31);

		/**
		 * Ordered by number, so the entry at index n-1 holds number n.
		 */
		public static final DayFromEnd[] values = new DayFromEnd[] { L1, L2, L3, L4, L5, L6, L7, L8, L9, L10, L11, L12, L13, L14, L15, L16, L17, L18, L19, L20, L21, L22, L23, L24, L25, L26, L27, L28, L29, L30, L31 };

		/**
		 * Returns the shared array itself, not a copy.
		 */
		public static DayFromEnd[] values() {
			return values;
		}

		@Override
		public String toString() {
			// Day's toString is the enum constant name, for example D5.
			return "DayFromEnd [getDayNumber()=" + getDay() + "]";
		}




	}


	public static class DayFromBegin extends MonthDay {
		/**
		 * Works the same as DayFromEnd.FromInteger, and its results equal the matching Dn
		 * constant.
		 */
		public static Optional<DayFromBegin> FromInteger(Integer number) {
			for (Day day : Day.values()) {
				if (day.getValue().equals(number)) {
					DayFromBegin dayFromBegin = new DayFromBegin(day);
					return Optional.of(dayFromBegin);
				}
			}

			return Optional.empty();
		}

		private DayFromBegin(Day day) {
			super(day);
		}

		/**
		 * Each Dn wraps Day.Dn and stores as the number n.
		 */
		public static final DayFromBegin D1 = new DayFromBegin(Day.D1);
		public static final DayFromBegin D2 = new DayFromBegin(Day.D2);
		public static final DayFromBegin D3 = new DayFromBegin(Day.D3);
		public static final DayFromBegin D4 = new DayFromBegin(Day.D4);
		public static final DayFromBegin D5 = new DayFromBegin(Day.D5);
		public static final DayFromBegin D6 = new DayFromBegin(Day.D6);
		public static final DayFromBegin D7 = new DayFromBegin(Day.D7);
		public static final DayFromBegin D8 = new DayFromBegin(Day.D8);
		public static final DayFromBegin D9 = new DayFromBegin(Day.D9);
		public static final DayFromBegin D10 = new DayFromBegin(Day.D10);
		public static final DayFromBegin D11 = new DayFromBegin(Day.D11);
		public static final DayFromBegin D12 = new DayFromBegin(Day.D12);
		public static final DayFromBegin D13 = new DayFromBegin(Day.D13);
		public static final DayFromBegin D14 = new DayFromBegin(Day.D14);
		public static final DayFromBegin D15 = new DayFromBegin(Day.D15);
		public static final DayFromBegin D16 = new DayFromBegin(Day.D16);
		public static final DayFromBegin D17 = new DayFromBegin(Day.D17);
		public static final DayFromBegin D18 = new DayFromBegin(Day.D18);
		public static final DayFromBegin D19 = new DayFromBegin(Day.D19);
		public static final DayFromBegin D20 = new DayFromBegin(Day.D20);
		public static final DayFromBegin D21 = new DayFromBegin(Day.D21);
		public static final DayFromBegin D22 = new DayFromBegin(Day.D22);
		public static final DayFromBegin D23 = new DayFromBegin(Day.D23);
		public static final DayFromBegin D24 = new DayFromBegin(Day.D24);
		public static final DayFromBegin D25 = new DayFromBegin(Day.D25);
		public static final DayFromBegin D26 = new DayFromBegin(Day.D26);
		public static final DayFromBegin D27 = new DayFromBegin(Day.D27);
		public static final DayFromBegin D28 = new DayFromBegin(Day.D28);
		public static final DayFromBegin D29 = new DayFromBegin(Day.D29);
		public static final DayFromBegin D30 = new DayFromBegin(Day.D30);
		public static final DayFromBegin D31 = new DayFromBegin(Day.D31);

		/**
		 * Ordered by number, so the entry at index n-1 holds number n.
		 */
		public static final DayFromBegin[] values = new DayFromBegin[] { D1, D2, D3, D4, D5, D6, D7, D8, D9, D10, D11, D12, D13, D14, D15, D16, D17, D18, D19, D20, D21, D22, D23, D24, D25, D26, D27, D28, D29, D30, D31 };

		/**
		 * Returns the shared array itself, not a copy.
		 */
		public static DayFromBegin[] values() {
			return values;
		}

		@Override
		public String toString() {
			return "DayFromBegin [" + getDay() + "]";
		}



	}




	/**
	 * Package-private, so outside code reaches days only through DayFromBegin and DayFromEnd.
	 */
	enum Day {
		D1(1), D2(2), D3(3), D4(4), D5(5), D6(6), D7(7), D8(8), D9(9), D10(10), D11(11), D12(12), D13(13), D14(14), D15(15), D16(16), D17(17), D18(18), D19(19), D20(20), D21(21), D22(22), D23(23), D24(24), D25(
				25), D26(26), D27(27), D28(28), D29(29), D30(30), D31(31);

		private int day;

		Day(int monthDay) {
			this.day = monthDay;
		}

		/**
		 * This returns a boxed Integer, which is why FromInteger compares with equals rather than
		 * ==.
		 */
		Integer getValue() {
			return day;
		}
	}




	/**
	 * Each step divides 12, so the months come evenly spaced: EVERY_SIXTH_MONTH adds two months
	 * and EVERY_SECOND_MONTH adds six.
	 */
	enum Interval {
		EVERY_SECOND_MONTH(2), EVERY_THIRD_MONTH(3), EVERY_FOURTH_MONTH(4), EVERY_SIXTH_MONTH(6);

		private int interval;

		Interval(int interval) {
			this.interval = interval;
		}

		protected Integer getValue() {
			return Integer.valueOf(interval);
		}
	}

}

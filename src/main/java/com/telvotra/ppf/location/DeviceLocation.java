package com.telvotra.ppf.location;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Coordinates in degrees, altitude and accuracy in meters. Equality is exact, bit by bit.
 */
public final class DeviceLocation {

	// -90..90
	public double latitude = 56.479451;
	// -180..180
	public double longitude = 84.977328;
	// In meters
	public double altitude = 200.0;
	// In meters
	public double accuracy = 50.0;

	/**
	 * Creates an empty location bean.
	 */
	public DeviceLocation() {
		// All fields are zeroed. The test-mode location uses this constructor.
		latitude = longitude = altitude = accuracy = 0.0;
	}

	/**
	 * Creates a valid location object. Some transformations are applied to latitude and longitude fields: a) they are constrained in the appropriate
	 * bounds; b) the same values will result in the same hash and will compare equals constantly.
	 * 
	 * @param latt
	 *            latitude degrees [-90, 90]
	 * @param llong
	 *            longitude degrees [-180, 180)
	 * @param altt
	 *            altitude meters
	 * @param accu
	 *            accuracy meters
	 */
	public DeviceLocation(double latt, double llong, double altt, double accu) {
		int la, lo;
		// Latitude 100500 is the placeholder and is stored unchanged, without range checks.
		if (latt != 100500.0) {
			// Scaled to millionths of a degree so folding uses int arithmetic. Folded values lose
			// digits beyond 1e-6.
			la = (int) (latt * 1000000);
			if (la < -90000000 || la > 90000000) {
				int sign = (la > 0) ? 1 : -1;
				int quadrant = sign * (la / 90000000);
				// Java's % keeps the dividend's sign, so the remainder is negative for negative
				// input.
				int remainder = la % 90000000;
				if (quadrant % 4 == 0)
					quadrant = 4;
				else
					quadrant = quadrant % 4;
				int q_sign = (quadrant < 3) ? -1 : 1;
				// Offset added for each quadrant when folding the latitude back
				int[] offsets = { 90000000, 0, -90000000, 0 };
				// Folds over the pole. 100 gives quadrant 1, remainder 10000000, result 80.0; -100
				// gives -80.0.
				latt = (remainder * q_sign + sign * offsets[quadrant - 1]) / 1000000.0;
			}
			latitude = latt;
		} else {
			latitude = latt;
		}

		// The placeholder latitude 100500 also leaves the longitude unchanged
		if (latt != 100500.0) {
			// Only out-of-range longitudes are rescaled. In-range values keep their full
			// precision.
			lo = (int) (llong * 1000000);

			if (lo < -180000000 || lo > 179999999) {
				// Wrap the longitude back into [-180, 180)
				lo = lo % 360000000;
				if (lo > 0) {
					if (lo > 179999999) {
						lo = (lo % 180000000) - 180000000;
						llong = (double) lo / 1000000.0;
					} else
						llong = (double) lo / 1000000.0;
				} else {
					if (lo < -180000000) {
						lo = (lo % -180000000) + 180000000;
						llong = (double) lo / 1000000.0;
					} else
						llong = (double) lo / 1000000.0;
				}
			}
			longitude = llong;
		} else {
			longitude = llong;
		}
		altitude = altt;
		accuracy = accu;
	}

	public final void writeTo(DataOutputStream dstream) throws IOException {
		dstream.writeDouble(latitude);
		dstream.writeDouble(longitude);
		dstream.writeDouble(altitude);
		dstream.writeDouble(accuracy);
	}

	/**
	 * doubleToLongBits makes NaN equal NaN and 0.0 differ from -0.0, matching hashCode.
	 */
	@Override
	public final boolean equals(Object obj) {
		boolean ret;
		if (this == obj) {
			ret = true;
		} else if (obj == null) {
			ret = false;
		} else if (getClass() != obj.getClass()) {
			ret = false;
		} else {
			DeviceLocation other = (DeviceLocation) obj;
			ret = (Double.doubleToLongBits(accuracy) != Double.doubleToLongBits(other.accuracy) ? false : Double.doubleToLongBits(altitude) != Double
					.doubleToLongBits(other.altitude) ? false : Double.doubleToLongBits(latitude) != Double.doubleToLongBits(other.latitude) ? false
					: Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude));
		}
		return ret;
	}

	/**
	 * Uses the same four fields and bit patterns as equals, so equal objects hash alike.
	 */
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(accuracy);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(altitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(latitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public final String toString() {
		return "Latt: " + latitude + " Long: " + longitude + " Alt: " + altitude + " Acc " + accuracy;
	}
}

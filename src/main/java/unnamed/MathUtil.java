package unnamed;

/**
 * Math that CLDC 1.1 lacks.
 */
final class MathUtil {

	/**
	 * The angle of the point (x, y) in radians, in (-pi, pi], as Java SE's Math.atan2.
	 */
	static double atan2(double y, double x) {
		if (y == 0) {
			return x < 0 ? Math.PI : 0;
		}
		// tan(angle / 2), then halved three more times: under tan(5.7 degrees) the series
		// converges fast.
		double t = y / (Math.sqrt(x * x + y * y) + x);
		for (int i = 0; i < 3; i++) {
			t = t / (1 + Math.sqrt(1 + t * t));
		}
		double sum = 0;
		double term = t;
		for (int n = 1; n < 12; n += 2) {
			sum += term / n;
			term *= -t * t;
		}
		return 16 * sum;
	}
}

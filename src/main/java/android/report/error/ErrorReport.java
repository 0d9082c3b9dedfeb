/*
 * Builds a fixed text that reports a primary error of zero and a null certificate.
 */
package android.report.error;

public final class ErrorReport {
    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("primary error: ").append(0).append(" certificate: ")
                .append((Object) null);
        return b.toString();
    }
}

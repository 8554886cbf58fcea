/*
 * Two solvers, each mapping two control points' coordinates to one double.
 */
package unnamed;

public interface CurveSolver {
    double solveY(double control1X, double control1Y, double control2X, double control2Y);

    double solveX(double control1X, double control1Y, double control2X, double control2Y);
}

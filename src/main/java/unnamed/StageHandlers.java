/*
 * Three static hooks that take a stage number and do nothing.
 */
package unnamed;

public class StageHandlers {

    public static void onStageOne(int stage) {
    }

    public static void onStageTwo(int stage) {
    }

    public static void onStageThree(int stage) {
    }
}

/*
 * Chain node exposing its successor link and the handler it carries.
 */
package unnamed;

public interface ChainLink {

    ChainLink next();

    ChainHandler getHandler();
}

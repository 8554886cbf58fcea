/*
 * Looks up a ServiceProvider by the class object passed in.
 */
package unnamed;

public interface ServiceLocator {
    ServiceProvider findProvider(Class<?> providerClass);
}

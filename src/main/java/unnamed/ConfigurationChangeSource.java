package unnamed;

import androidx.core.util.Consumer;

/**
 * An interface for classes that can notify listeners on configuration changes.
 */
public interface ConfigurationChangeSource {

    /**
     * Adds a listener for configuration changes.
     */
    void addOnConfigurationChangedListener(Consumer listener);

    /**
     * Removes a listener for configuration changes.
     */
    void removeOnConfigurationChangedListener(Consumer listener);


}

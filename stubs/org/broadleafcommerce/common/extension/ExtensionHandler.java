// Stand-in for Broadleaf Commerce's ExtensionHandler.
package org.broadleafcommerce.common.extension;

public interface ExtensionHandler {

    default boolean isEnabled() {
        return true;
    }
}

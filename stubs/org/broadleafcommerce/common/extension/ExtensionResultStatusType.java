// Stand-in for Broadleaf Commerce's ExtensionResultStatusType.
package org.broadleafcommerce.common.extension;

public enum ExtensionResultStatusType {
    HANDLED, HANDLED_CONTINUE, NOT_HANDLED
}

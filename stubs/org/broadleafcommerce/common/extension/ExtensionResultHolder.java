// Stand-in for Broadleaf Commerce's ExtensionResultHolder.
package org.broadleafcommerce.common.extension;

public class ExtensionResultHolder<T> {
    protected T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

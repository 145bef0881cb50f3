/*
 * Describes a component by its items, its Java type and its parent descriptor.
 */
package app.model;

import app.item.DescriptorItem;

public interface ComponentDescriptor {

    DescriptorItem[] getItems();

    Class<?> getType();

    ComponentDescriptor getParent();
}

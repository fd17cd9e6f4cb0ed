/* Stand-in for Cling 2.x's Action (stubs/: not the real library). */
package org.fourthline.cling.model.meta;

public class Action {
    private final String name;

    public Action(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

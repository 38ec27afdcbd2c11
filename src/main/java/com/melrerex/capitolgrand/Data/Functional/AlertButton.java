package com.melrerex.capitolgrand.Data.Functional;

/**
 * A named alert button and what it does when tapped.
 */
public class AlertButton {

    public interface Action {
        void onClick();
    }

    private final String name;
    private final Action action;

    public AlertButton(String name, Action action) {
        this.name = name;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public Action getAction() {
        return action;
    }
}

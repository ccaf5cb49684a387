package app.config7;

public abstract class Defaults {
    // Forces initialization of the referenced class together with this one.
    static {
        // The value read is discarded; only loading the class matters.
        Object instance = x3.a_2.a;
    }
}

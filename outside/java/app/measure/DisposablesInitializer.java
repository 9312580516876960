/*
 * Singleton whose d() returns a new w6.a_2 on every call; its constructor passes 0 to l_2.
 */
package app.measure;

import e8.l_2;

final class DisposablesInitializer extends l_2 implements d8.a_2 {
    public static final DisposablesInitializer INSTANCE = new DisposablesInitializer();

    DisposablesInitializer() {
        super(0);
    }

    public final w6.a_2 d() {
        return new w6.a_2();
    }
}

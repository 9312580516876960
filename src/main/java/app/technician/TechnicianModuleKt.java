/*
 * Holds the technician Koin module. It is built once in a static initializer from ModuleConfig
 * with both flags off, and the getter returns the same instance every time.
 */
package app.technician;

import org.koin.dsl.ModuleKt;

import org.koin.core.module.Module;

public final class TechnicianModuleKt {
    public static final Module getTechnicianModule() {
        return technicianModule;
    }

    private static final Module technicianModule = ModuleKt.module(false, false, ModuleConfig.INSTANCE);
}

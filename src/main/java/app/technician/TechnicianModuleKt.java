package app.technician;

import ea.ModuleKt;

import y9.Module;

public final class TechnicianModuleKt {
    public static final Module getTechnicianModule() {
        return technicianModule;
    }

    private static final Module technicianModule = ModuleKt.module$default(false, false, ModuleConfig.INSTANCE, 3, null);
}

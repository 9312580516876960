/*
 * Builds one static module value when the class loads, by handing ModuleConfigurator to ea.b_2.b,
 * and hands it out through getModule. The configurator registers three definitions in order:
 * FileRepository with kind Single, then TwoDimensionalRepository and TwoDimensionalViewModel with
 * kind Factory. The view-model and repository blocks each take two String parameters, serial
 * number first and device type second. The view-model block passes both on through
 * ParametersProvider when it resolves the repository, and the repository block in turn resolves
 * FileRepository from the same scope.
 */
package app.pacs.viewer;

import y9.a_2;

import d8.Function0;
import d8.Function1;
import d8.Function2;

import data.FileRepository;

import e8.Intrinsics;
import e8.Lambda;
import e8.x_2;

import s7.Unit;

import t7.j_2;

import u9.e_2;

public final class AppModulesKt {
  private static final a_2 module;

  public static final a_2 getModule() {
    return module;
  }

  static {
    // Runs once, in the static initializer, so every getModule call returns this same instance.
    module = ea.b_2.b(false, false, ModuleConfigurator.instance, 3, null);
  }

  /**
   * Function1 adapter: invoke casts its argument to a_2, runs configure on it and returns Unit.a.
   */
  final static class ModuleConfigurator extends Lambda implements Function1 {
    public static final ModuleConfigurator instance = new ModuleConfigurator();

    ModuleConfigurator() {
      super(1);
    }

    /**
     * Each registration repeats the same steps: fetch the registry with module.b(), build a u9.a_2
     * keyed by the class from x_2.b with its creation block and kind, then add it with ca.c_2.h.
     */
    public final void configure(a_2 module) {
      Intrinsics.e(module, "$this$module");

      RepositoryDefinition repositoryBlock = RepositoryDefinition.instance;
      ca.c_2 registry = module.b();
      u9.a_2 definition = new u9.a_2(
                  registry,
                  x_2.b(FileRepository.class),
                  null,
                  repositoryBlock,
                  e_2.Single,
                  j_2.g(),
                  module.d(false, false),
                  null,
                  null,
                  384,
                  null
      );
      ca.c_2.h(registry, definition, false, 2, null);

      ServiceDefinition serviceBlock = ServiceDefinition.instance;
      ca.c_2 registry1 = module.b();
      // Unlike the FileRepository definition, this one is registered as Factory, and its option
      // argument comes from a_2.e instead of module.d.
      u9.a_2 definition1 = new u9.a_2(
                  registry1,
                  x_2.b(TwoDimensionalRepository.class),
                  null,
                  serviceBlock,
                  e_2.Factory,
                  j_2.g(),
                  a_2.e(module, false, false, 2, null),
                  null,
                  null,
                  384,
                  null
      );
      ca.c_2.h(registry1, definition1, false, 2, null);

      ViewModelDefinition viewModelBlock = ViewModelDefinition.instance;
      ca.c_2 registry2 = module.b();
      u9.a_2 definition2 = new u9.a_2(
                  registry2,
                  x_2.b(TwoDimensionalViewModel.class),
                  null,
                  viewModelBlock,
                  e_2.Factory,
                  j_2.g(),
                  a_2.e(module, false, false, 2, null),
                  null,
                  null,
                  384,
                  null
      );
      ca.c_2.h(registry2, definition2, false, 2, null);
      // Only the view-model definition gets this extra call after registration.
      o9.a_2.a(definition2);
    }

    @Override
    public Object invoke(Object o) {
      configure((a_2) o);
      return Unit.a;
    }
  }

  /**
   * Ignores both the scope and the parameters and returns a new FileRepository on each invocation.
   */
  final static class RepositoryDefinition extends Lambda<FileRepository> implements Function2<ca.a_2, z9.a_2, FileRepository> {
    public static final RepositoryDefinition instance = new RepositoryDefinition();

    RepositoryDefinition() {
      super(2);
    }

    @Override
    public final FileRepository invoke(ca.a_2 scope, z9.a_2 it) {
      Intrinsics.e(scope, "$this$single");
      Intrinsics.e(it, "it");
      return new FileRepository();
    }
  }

  final static class ServiceDefinition extends Lambda<TwoDimensionalRepository> implements Function2<ca.a_2, z9.a_2, TwoDimensionalRepository> {
    public static final ServiceDefinition instance = new ServiceDefinition();

    ServiceDefinition() {
      super(2);
    }

    @Override
    public final TwoDimensionalRepository invoke(ca.a_2 scope, z9.a_2 parameters) {
      Intrinsics.e(scope, "$this$factory");
      Intrinsics.e(parameters, "$dstr$checkSerialNum$deviceType");
      String checkSerialNum = (String)parameters.a();
      String deviceType = (String)parameters.b();
      FileRepository fileRepository = (FileRepository)scope.g(x_2.b(FileRepository.class), null, null);
      return new TwoDimensionalRepository(checkSerialNum, deviceType, fileRepository);
    }
  }

  /**
   * Holds the two strings so the repository lookup can get them back as a parameter holder; invoke
   * builds it with z9.b_2.b in the order serialNumber then deviceType, which is the order
   * ServiceDefinition reads.
   */
  final static class ParametersProvider extends Lambda<z9.a_2> implements Function0<z9.a_2> {
    final String serialNumber;
    final String deviceType;

    ParametersProvider(String serialNumber, String deviceType) {
      super(0);
      this.serialNumber = serialNumber;
      this.deviceType = deviceType;
    }

    @Override
    public final z9.a_2 invoke() {
      return z9.b_2.b(serialNumber, deviceType);
    }
  }

  final static class ViewModelDefinition extends Lambda<TwoDimensionalViewModel> implements Function2<ca.a_2, z9.a_2, TwoDimensionalViewModel> {
    public static final ViewModelDefinition instance = new ViewModelDefinition();

    ViewModelDefinition() {
      super(2);
    }

    @Override
    public final TwoDimensionalViewModel invoke(ca.a_2 scope, z9.a_2 parameters) {
      Intrinsics.e(scope, "$this$viewModel");
      Intrinsics.e(parameters, "$dstr$checkSerialNum$deviceType");
      String checkSerialNum = (String)parameters.a();
      String deviceType = (String)parameters.b();

      ParametersProvider parametersProvider = new ParametersProvider(
                  checkSerialNum,
                  deviceType
      );

      // The view model's own two parameters are forwarded unchanged, so the repository it receives
      // is built for the same serial number and device type.
      TwoDimensionalRepository repository = (TwoDimensionalRepository)scope.g(x_2.b(
                  TwoDimensionalRepository.class), null, parametersProvider);
      return new TwoDimensionalViewModel(repository);
    }
  }
}

/*
 * Declares the Dagger component tree that Hilt uses for this application, with SingletonC as the
 * root and each other nested class a subcomponent reached through a builder module. The root
 * installs the builder modules for ActivityRetainedC and ServiceC. ActivityRetainedC installs
 * those for ActivityC and ViewModelC, ActivityC installs those for FragmentC and ViewC, and
 * FragmentC installs the one for ViewWithFragmentC. Each component lists, among the interfaces it
 * implements, the injector and entry-point interfaces that Android classes call to get their
 * members injected, and lists in its modules the app modules whose bindings it supplies. A child
 * component sees its ancestors' bindings, but an ancestor cannot see a child's.
 */
package com.syralix.controller;

import com.syralix.controller.config.ConfigModule;
import com.syralix.debug.http.HttpActivity_GeneratedInjector;
import com.syralix.device.ui.fragment.DeviceFragment_GeneratedInjector;
import com.syralix.devices.DeviceViewModel_HiltModules;
import com.syralix.devices.detail.DeviceDetailActivity_GeneratedInjector;
import com.syralix.devices.detail.DeviceDetailViewModel_HiltModules;
import com.syralix.hcpp.DeviceOptionModule;
import com.syralix.setting.SettingActivity_GeneratedInjector;
import com.syralix.setting.SettingFragment_GeneratedInjector;
import com.syralix.setting.SettingViewModel_HiltModules;
import com.syralix.setting.app.AboutActivity_GeneratedInjector;
import com.syralix.setting.app.LanguageActivity_GeneratedInjector;
import com.syralix.setting.inner.CameraVersionActivity_GeneratedInjector;
import com.syralix.setting.inner.SettingAntiFlickerActivity_GeneratedInjector;
import com.syralix.setting.inner.SettingAntiFlickerViewModel_HiltModules;
import com.syralix.setting.inner.SettingAudioActivity_GeneratedInjector;
import com.syralix.setting.inner.SettingDeviceRenameActivity_GeneratedInjector;
import com.syralix.setting.inner.SettingListActivity_GeneratedInjector;
import com.syralix.setting.inner.SettingListModel_HiltModules;
import com.syralix.setting.inner.SettingResetDeviceActivity_GeneratedInjector;
import com.syralix.setting.language.LanguageViewModel_HiltModules;
import com.syralix.setting.ota.OtaModule;
import com.syralix.setting.ota.OtaViewModel_HiltModules;
import com.syralix.setting.ota.SettingOtaActivity_GeneratedInjector;
import com.syralix.setting.rtsp.RtspUrlViewModel_HiltModules;
import com.syralix.setting.rtsp.SettingRtspUrlActivity_GeneratedInjector;
import com.syralix.setting.rtsp.edit.SettingRtspUrlEditActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a holder for the nested types; the private constructor keeps it from being
 * instantiated.
 */
public final class HollyApplication_HiltComponents {
  private HollyApplication_HiltComponents() {
  }

  /**
   * Installing this module in a component makes ViewWithFragmentC a child of that component. Only
   * FragmentC installs it, so a view-with-fragment component always hangs off a fragment
   * component.
   */
  @dagger.Module(
      subcomponents = HollyApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Links Hilt's generic builder type to this subcomponent's own builder, so Hilt's view
     * component manager can ask for a ViewWithFragmentComponentBuilder without naming the concrete
     * class.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        HollyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, so every FragmentC is created as a child of an activity
   * component and can use activity-level bindings such as those from ConfigModule and
   * DeviceOptionModule.
   */
  @dagger.Module(
      subcomponents = HollyApplication_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager reaches FragmentC's builder through this link, in the same way as
     * the other builder bindings.
     */
    @Binds
    FragmentComponentBuilder bind(HollyApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, so plain view components get activity bindings but, unlike
   * ViewWithFragmentC, no fragment bindings.
   */
  @dagger.Module(
      subcomponents = HollyApplication_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(HollyApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so ViewModelC sits beside ActivityC rather than under
   * it and cannot see bindings from ActivityC's modules such as ConfigModule or OtaModule.
   */
  @dagger.Module(
      subcomponents = HollyApplication_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(HollyApplication_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, and Hilt builds a separate ActivityC under the
   * retained component for each activity instance.
   */
  @dagger.Module(
      subcomponents = HollyApplication_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(HollyApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * The root SingletonC installs this module. In Hilt's component model, ActivityRetainedC is the
   * level whose instances survive configuration changes.
   */
  @dagger.Module(
      subcomponents = HollyApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        HollyApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this module, so services get application-level bindings only.
   */
  @dagger.Module(
      subcomponents = HollyApplication_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(HollyApplication_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Has no modules and no injectors of its own; it exists so that Hilt can build a component for
   * views attached to a fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Two DeviceFragment_GeneratedInjector interfaces from different packages are listed here. The
   * one from com.syralix.devices is written fully qualified because both share a simple name and
   * only one can be imported. A new injected fragment needs its injector interface added to this
   * list.
   */
  @Subcomponent(
      modules = HollyApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements DeviceFragment_GeneratedInjector,
      com.syralix.devices.DeviceFragment_GeneratedInjector,
      SettingFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the BindsModule of each ViewModel, which Hilt's ViewModel factory uses to construct
   * them. Each BindsModule here is paired with a KeyModule of the same name that ActivityRetainedC
   * installs.
   */
  @Subcomponent(
      modules = {
          DeviceDetailViewModel_HiltModules.BindsModule.class,
          DeviceViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LanguageViewModel_HiltModules.BindsModule.class,
          OtaViewModel_HiltModules.BindsModule.class,
          RtspUrlViewModel_HiltModules.BindsModule.class,
          SettingAntiFlickerViewModel_HiltModules.BindsModule.class,
          SettingListModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Carries ConfigModule, DeviceOptionModule and OtaModule, so their bindings reach activities
   * and, through the child components, fragments and views. The injector list names the activities
   * that receive members; MainActivity_GeneratedInjector is the entry through which MainActivity
   * requests injection.
   */
  @Subcomponent(
      modules = {
          ConfigModule.class,
          DeviceOptionModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          HollyApplication_HiltComponents.FragmentCBuilderModule.class,
          HollyApplication_HiltComponents.ViewCBuilderModule.class,
          OtaModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      HttpActivity_GeneratedInjector,
      DeviceDetailActivity_GeneratedInjector,
      SettingActivity_GeneratedInjector,
      AboutActivity_GeneratedInjector,
      LanguageActivity_GeneratedInjector,
      CameraVersionActivity_GeneratedInjector,
      SettingAntiFlickerActivity_GeneratedInjector,
      SettingAudioActivity_GeneratedInjector,
      SettingDeviceRenameActivity_GeneratedInjector,
      SettingListActivity_GeneratedInjector,
      SettingResetDeviceActivity_GeneratedInjector,
      SettingOtaActivity_GeneratedInjector,
      SettingRtspUrlActivity_GeneratedInjector,
      SettingRtspUrlEditActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Installs the KeyModule half of each ViewModel pair, which Hilt reads to tell which ViewModel
   * classes it should create. It also installs the lifecycle module behind the retained-lifecycle
   * entry point this class implements.
   */
  @Subcomponent(
      modules = {
          DeviceDetailViewModel_HiltModules.KeyModule.class,
          DeviceViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HollyApplication_HiltComponents.ActivityCBuilderModule.class,
          HollyApplication_HiltComponents.ViewModelCBuilderModule.class,
          LanguageViewModel_HiltModules.KeyModule.class,
          OtaViewModel_HiltModules.KeyModule.class,
          RtspUrlViewModel_HiltModules.KeyModule.class,
          SettingAntiFlickerViewModel_HiltModules.KeyModule.class,
          SettingListModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HollyApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          HollyApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements HollyApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}

/*
 * Builds one dependency on demand for a service container. The kind byte picks one branch of
 * invoke. That branch pulls the object's collaborators out of the container with
 * ServiceLocator.resolve, then constructs or launches the result. Each lookup uses a ServiceKey
 * made of the requested class and a qualifier string. An empty qualifier asks for the unqualified
 * binding, and names such as "io_dispatcher" or "PUBLIC" pick a specific one. Branches read only
 * the container and the kind, and both are final, so an instance keeps one recipe for its
 * lifetime.
 */
package unnamed;

import java.util.List;

public final class DependencyProvider implements ValueProvider {
    /**
     * Selects the branch of invoke. Any value other than 0 to 28, including negatives, takes the
     * default branch.
     */
    public final byte kind;
    /**
     * Source of every collaborator. invoke resolves from it anew on each call, so the provider
     * caches nothing it resolves.
     */
    public final ServiceLocator container;

    public DependencyProvider(MediaComponentFactory factory, ServiceLocator serviceLocator, byte kind) {
        this.kind = kind;
        this.container = serviceLocator;
    }

    @Override
    public final Object invoke() {
        ServiceLocator container = this.container;
        switch (kind) {
            case 0: {
                // Every unqualified dependency is looked up with an empty qualifier. The cast to
                // the expected class happens after resolve returns, so a binding of another type
                // would surface here as a ClassCastException.
                Repository repository = (Repository) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(Repository.class), ""));
                return new ConfigWrapper(repository);
            }
            case 1: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                // The dispatcher comes from the "io_dispatcher" binding, not the unqualified one.
                // It is combined with DispatcherDefaults.get() via plus, and the result goes to
                // ScopeUtils.scopeOf for the factory call.
                TaskDispatcher dispatcher = (TaskDispatcher) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TaskDispatcher.class), "io_dispatcher"));
                GlInfo glInfo = (GlInfo) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(GlInfo.class), "glinfo"));
                // The GlInfo resolved under "glinfo" is passed as a one-element list. The
                // application context reaches the factory through a ProviderSlot tagged 15, and
                // the trailing 2 is passed as is.
                return ComponentFactory.create(new MainViewModelFactory((byte) 6), null, ListFactory.of(glInfo), ScopeUtils.scopeOf(dispatcher.plus(DispatcherDefaults.get())), new ProviderSlot(context, (byte) 15), 2);
            }
            case 2: {
                // Kinds 2 and 5 differ only in the ProtoFile qualifier: "glinfo.pb" here,
                // "iap_transaction.pb" below. Each is wrapped in its own ProtoFileStore.
                ProtoFile protoFile = (ProtoFile) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ProtoFile.class), "glinfo.pb"));
                return new ProtoFileStore(protoFile);
            }
            case 3: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                TaskDispatcher dispatcher = (TaskDispatcher) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TaskDispatcher.class), "io_dispatcher"));
                return new SettingsRepository(context, dispatcher);
            }
            case 4: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                TaskDispatcher dispatcher = (TaskDispatcher) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TaskDispatcher.class), "io_dispatcher"));
                // Passes the file name "iap_transaction.pb" with the context and the io
                // dispatcher. It is the same string that kind 5 uses as a qualifier.
                return MediaComponentFactory.launchStateFlow(context, dispatcher, "iap_transaction.pb");
            }
            case 5: {
                ProtoFile protoFile = (ProtoFile) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ProtoFile.class), "iap_transaction.pb"));
                return new ProtoFileStore(protoFile);
            }
            case 6: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                TaskDispatcher dispatcher = (TaskDispatcher) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TaskDispatcher.class), "io_dispatcher"));
                // Same shape as kind 1, with these differences: no list argument, a new
                // ServiceLocator tagged 13 in the first slot, a ProviderSlot tagged 14 and a
                // trailing 4.
                return ComponentFactory.create(new ServiceLocator((byte) 13), null, null, ScopeUtils.scopeOf(dispatcher.plus(DispatcherDefaults.get())), new ProviderSlot(context, (byte) 14), 4);
            }
            case 7: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                // Kinds 7, 8 and 10 build storage for the PUBLIC, PRIVATE and MEMORY scopes from
                // the application context. Other kinds look up StorageLocation under qualifiers
                // spelled the same as these scope names.
                return MediaComponentFactory.createStorage(StorageScope.PUBLIC, context);
            }
            case 8: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                return MediaComponentFactory.createStorage(StorageScope.PRIVATE, context);
            }
            case 9: {
                // The StorageValue key is a fixed string, so every kind 9 result addresses the
                // same key in the MEMORY location.
                StorageLocation location = (StorageLocation) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(StorageLocation.class), "MEMORY"));
                return new StorageValue(location, "mediation.uads_init_blob.value");
            }
            case 10: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                return MediaComponentFactory.createStorage(StorageScope.MEMORY, context);
            }
            case 11: {
                // Java evaluates constructor arguments left to right, so the seven lookups run in
                // the order listed. A lookup that throws stops the later ones before any
                // Controller exists.
                return new Controller(
                        (RequestFactory) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(RequestFactory.class), "")),
                        (ManagerLookup) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ManagerLookup.class), "")),
                        (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), "")),
                        (ConfigReader) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ConfigReader.class), "")),
                        (ConsentState) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ConsentState.class), "")),
                        (CookieStore) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(CookieStore.class), "")),
                        (TimeSource) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TimeSource.class), "")));
            }
            case 12: {
                // Hands the container itself, rather than resolved values, to a CoroutineBlock
                // tagged 17. The result of toSharedFlow is cast to SharedState.
                return (SharedState) ScopeUtils.toSharedFlow(new CoroutineBlock(container, null, (byte) 17));
            }
            case 13: {
                StorageLocation location = (StorageLocation) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(StorageLocation.class), "MEMORY"));
                Repository repository = (Repository) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(Repository.class), ""));
                return new ConsentState(location, repository);
            }
            case 14: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                // The module list always holds two entries in this order: a NetworkBinding over
                // the context, then a DefaultModule.
                List modules = ListFactory.listOf(new Module[] { new NetworkBinding(context), new DefaultModule() });
                return new ModuleList(modules);
            }
            case 15: {
                // Eleven collaborators are resolved in argument order. ConsentState, ModuleList
                // and ReportBuilder are the types that kinds 13, 14 and 16 construct, so this
                // bundle depends on the container supplying those types.
                return new ServiceBundle(
                        (RequestHandler) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(RequestHandler.class), "")),
                        (Repository) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(Repository.class), "")),
                        (StateHolder) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(StateHolder.class), "")),
                        (LifecycleHook) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(LifecycleHook.class), "")),
                        (StorageValue) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(StorageValue.class), "")),
                        (EventBus) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(EventBus.class), "")),
                        (NetworkCache) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(NetworkCache.class), "")),
                        (TimerService) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TimerService.class), "")),
                        (ConsentState) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ConsentState.class), "")),
                        (ModuleList) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ModuleList.class), "")),
                        (ReportBuilder) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ReportBuilder.class), "")));
            }
            case 16: {
                ProfileStore profileStore = (ProfileStore) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ProfileStore.class), ""));
                return new ReportBuilder(profileStore);
            }
            case 17: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                return new Notifier(context);
            }
            case 18: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                return new DataHolder(context);
            }
            case 19: {
                Notifier notifier = (Notifier) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(Notifier.class), ""));
                return new NotifierDecorator(notifier);
            }
            case 20: {
                StorageLocation location = (StorageLocation) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(StorageLocation.class), "PUBLIC"));
                return new ServerIdSetting(location, "player.server_id.value");
            }
            case 21: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                TimeSource timeSource = (TimeSource) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TimeSource.class), ""));
                return new PrivacyManager(context, timeSource);
            }
            case 22: {
                // Kinds 22 and 25 pick different rule stores. This one uses
                // "dev_consent_privacy_rules" with the PUBLIC location and a Repository. Kind 25
                // uses "legacy_privacy_rules" with the PRIVATE location and no repository.
                PrivacyRulesStore rules = (PrivacyRulesStore) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(PrivacyRulesStore.class), "dev_consent_privacy_rules"));
                StorageLocation location = (StorageLocation) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(StorageLocation.class), "PUBLIC"));
                Repository repository = (Repository) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(Repository.class), ""));
                return new PrivacyConsent(rules, location, repository);
            }
            case 23: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                AppSettings appSettings = (AppSettings) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(AppSettings.class), ""));
                TimeSource timeSource = (TimeSource) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TimeSource.class), ""));
                EventLogger eventLogger = (EventLogger) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(EventLogger.class), ""));
                return new SessionHolder(context, appSettings, timeSource, eventLogger);
            }
            case 24: {
                Repository repository = (Repository) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(Repository.class), ""));
                TimeProvider timeProvider = (TimeProvider) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TimeProvider.class), ""));
                return new CacheManager(repository, timeProvider);
            }
            case 25: {
                PrivacyRulesStore rules = (PrivacyRulesStore) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(PrivacyRulesStore.class), "legacy_privacy_rules"));
                StorageLocation location = (StorageLocation) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(StorageLocation.class), "PRIVATE"));
                return new LegacyPrivacyStore(rules, location);
            }
            case 26: {
                ApplicationContext context = (ApplicationContext) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ApplicationContext.class), ""));
                return new ResourceLoader(context);
            }
            case 27: {
                AppSettings appSettings = (AppSettings) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(AppSettings.class), ""));
                // Uses the "default_dispatcher" binding, unlike the io dispatcher used by kinds 1,
                // 3, 4 and 6.
                TaskDispatcher dispatcher = (TaskDispatcher) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(TaskDispatcher.class), "default_dispatcher"));
                LazyFlow lazyFlow = new LazyFlow(appSettings, dispatcher);
                ReadOnlyState enabledState = appSettings.enabledState;
                StateCell started;
                Object previous;
                Boolean wasStarted;
                // atomically mark as started, remembering whether it already was
                do {
                    started = lazyFlow.started;
                    previous = started.current();
                    wasStarted = (Boolean) previous;
                } while (!started.compareAndSet(previous, Boolean.TRUE));
                // Startup runs only when the compare-and-set found started false. If it was
                // already true, the LazyFlow is returned as built, with no timeout set and nothing
                // launched.
                if (!wasStarted) {
                    // When the settings report disabled at this moment, the flow is marked waiting
                    // and given a timeout before the watcher starts.
                    if (!(Boolean) enabledState.source.current()) {
                        lazyFlow.waiting.set(true);
                        long configuredTimeout = ((Number) lazyFlow.timeoutSource.invoke()).longValue();
                        // A configured timeout of 0 falls back to the default source. Configured 0
                        // with default 5000 gives 5000; configured 3000 gives 3000, and the
                        // default source is never invoked.
                        long timeoutMs = configuredTimeout == 0L ? ((Number) lazyFlow.defaultTimeoutSource.invoke()).longValue() : configuredTimeout;
                        lazyFlow.timeoutMs.set(timeoutMs);
                    }
                    // On this path the watcher is launched whether enabled or not. A TransformFlow
                    // over enabledState drives a CoroutineBlock tagged 10 bound to the LazyFlow,
                    // inside the LazyFlow's own scope.
                    CoroutineBlock block = new CoroutineBlock(lazyFlow, null, (byte) 10);
                    ScopeLauncher.launch(new TransformFlow(enabledState, block), lazyFlow.scope);
                }
                return lazyFlow;
            }
            case 28: {
                ConnectionStore connectionStore = (ConnectionStore) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(ConnectionStore.class), ""));
                SessionManager sessionManager = (SessionManager) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(SessionManager.class), ""));
                return new ConnectionPool(connectionStore, sessionManager);
            }
            // Every kind outside 0 to 28 lands here and builds a SessionManager over the
            // unqualified Database. Kind 28 resolves a SessionManager, which is the type this
            // branch builds.
            default: {
                Database database = (Database) container.resolve(new ServiceKey(ClassReferences.kotlinClassOf(Database.class), ""));
                return new SessionManager(database);
            }
        }
    }

    /**
     * Same field setup as the three-argument constructor, without the factory parameter.
     */
    public DependencyProvider(ServiceLocator serviceLocator, byte kind) {
        this.kind = kind;
        this.container = serviceLocator;
    }
}

package unnamed;

import android.net.nsd.NsdServiceInfo;
import android.util.Base64;

import com.velveza.aisecure.plus.login.LoginContainerActivity;
import com.velveza.libraryasustorfcm.database.ReceiverEntity;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.common.Feature;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Runs one of several callbacks chosen by opcode. The types of first, second and the invoke
 * argument depend on the opcode, and a mismatch fails with ClassCastException.
 */
public final class ContinuationTask implements kotlin.jvm.functions.Function1 {
    public final int opcode;
    public final Object first, second;

    public ContinuationTask(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    /**
     * Shorthand for opcode 5. The controller goes into second and the name into first.
     */
    public ContinuationTask(PermissionController second, String accountId2) {
        opcode = 5;
        this.second = second;
        this.first = accountId2;
    }

    @Override
    public final Object invoke(Object _confirmId) {
        try {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
            switch (opcode) {
                case 0: {
                    // Passes true to the dispatcher when the retrieved block store data has an
                    // entry under accountId.
                    String accountId = (String) first;
                    ((ActionDispatcher) second).invoke(Collections.unmodifiableMap(((RetrieveBytesResponse) _confirmId).q).get(accountId) != null);

                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    ApiClient apiClient = (ApiClient) first;
                    StoreBytesData storeBytesData = (StoreBytesData) second;
                    // Bytes are stored only when the argument is true. Success and failure each go
                    // to their own TaskListener on the default executor.
                    if ((Boolean) _confirmId) {
                        ClientBuilder builder = ClientBuilder.builder();
                        builder.features = new Feature[]{BlockstoreFeatures.BASE_FEATURE, BlockstoreFeatures.STORE_FEATURE};
                        builder.call = new ForwardingListener(apiClient, storeBytesData);
                        builder.methodKey = 1645;
                        builder.autoResolve = false;
                        PendingTask task = apiClient.doCall(1, builder.build());
                        CounterHolder counterHolder = new CounterHolder(1);
                        TaskListener successListener = new TaskListener(counterHolder, 12);
                        TaskExecutor executor = ExecutorHolder.DEFAULT;
                        task.addSuccessListener(executor, successListener);
                        task.addFailureListener(executor, new TaskListener(13));
                    }

                    return kotlin.Unit.INSTANCE;
                }
                case 2: {
                    String accountId = (String) first;
                    ContinuationTask continuation = (ContinuationTask) second;

                    RetrieveBytesResponse.BlockstoreData data = (RetrieveBytesResponse.BlockstoreData) Collections.unmodifiableMap(((RetrieveBytesResponse) _confirmId).q)
                            .get(accountId);
                    // With no entry for accountId, the continuation receives null instead of login
                    // info.
                    if (data != null) {
                        byte[] bytes = data.o;
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        String json = new String(bytes, charset);
                        CredentialsPayload payload = (CredentialsPayload) new Gson().fromJson(json, CredentialsPayload.class);

                        NasLoginInfoEntity nasLoginInfo = payload.entity;
                        // The stored password is Base64 AES-GCM ciphertext. Key and nonce come
                        // Base64 encoded in the same payload.
                        byte[] encrypted = Base64.decode(nasLoginInfo.getPassword(), 0);
                        byte[] key = Base64.decode(payload.key, 0);
                        byte[] nonce = Base64.decode(payload.nonce, 0);

                        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                        // A 128-bit tag length means the last 16 bytes of the ciphertext are the
                        // tag. If the tag does not match, doFinal throws and nothing is passed on.
                        GCMParameterSpec spec = new GCMParameterSpec(128, nonce);
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, spec);

                        byte[] decrypted = cipher.doFinal(encrypted);

                        nasLoginInfo.setPassword(new String(decrypted, charset));
                        continuation.invoke(nasLoginInfo);
                    } else {
                        continuation.invoke(null);
                    }

                    return kotlin.Unit.INSTANCE;
                }
                case 3: {
                    DiscoveryService discoveryService = (DiscoveryService) first;
                    NsdServiceInfo nsdServiceInfo = (NsdServiceInfo) second;
                    NsdServiceInfo info = (NsdServiceInfo) _confirmId;
                    // The service leaves pendingServices before it is handled again with a "."
                    // appended to its type.
                    discoveryService.pendingServices.remove(nsdServiceInfo);
                    info.setServiceType(info.getServiceType() + ".");
                    discoveryService.handleService(info);

                    return kotlin.Unit.INSTANCE;
                }
                case 4: {
                    HandlerHolder handlerHolder = (HandlerHolder) first;
                    CallbackTask callbackTask = (CallbackTask) second;
                    Throwable throwable = (Throwable) _confirmId;
                    // Cancels the pending callback. The throwable argument is not used.
                    handlerHolder.handler.removeCallbacks(callbackTask);

                    return kotlin.Unit.INSTANCE;
                }
                case 5: {
                    PermissionController permissionController = (PermissionController) second;
                    String name = (String) first;
                    PermissionRequest permissionRequest = (PermissionRequest) _confirmId;
                    permissionController.getClass();
                    // The name is stored in the request under KEY before the controller handles
                    // it.
                    permissionRequest.put(PermissionController.KEY, name);
                    permissionController.handle(permissionRequest, name);
                    return null;
                }
                case 6: {
                    LoginContainerActivity loginActivity = (LoginContainerActivity) first;
                    LoginContainerActivity container = (LoginContainerActivity) second;
                    NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) _confirmId;
                    int flags = LoginContainerActivity.DEFAULT_FLAGS;

                    // With saved login info, credentials are stored and auto login runs at once.
                    // Without it, AutoLoginTask is launched on the IO dispatcher.
                    if (nasLoginInfoEntity != null) {
                        ConnectionNotifier.instance.register(loginActivity);
                        String hostId = nasLoginInfoEntity.getHostId();
                        String account = nasLoginInfoEntity.getAccount();
                        String password = nasLoginInfoEntity.getPassword();
                        ConnectionNotifier.saveCredentials(hostId, account, password);
                        PermissionRequestLauncher.pendingLoginInfo = nasLoginInfoEntity;
                        container.tryAutoLogin();
                    } else {
                        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(container);
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoLoginTask(container, null));
                    }

                    return kotlin.Unit.INSTANCE;
                }
                case 7: {
                    DaoHost daoHost = (DaoHost) first;
                    ArrayList list = (ArrayList) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    daoHost.updateAdapter.handleAll(connection, list);
                    return kotlin.Unit.INSTANCE;
                }
                case 8: {
                    DaoHost daoHost = (DaoHost) first;
                    List list = (List) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;
                    daoHost.insertAdapter.insertAll(connection, list);
                    return kotlin.Unit.INSTANCE;
                }
                case 9: {
                    DaoHost daoHost = (DaoHost) first;
                    LoginInfoEntity loginInfoEntity = (LoginInfoEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    // Returns the ID of the inserted row.
                    return daoHost.loginAdapter.insertAndReturnId(connection, loginInfoEntity);
                }
                case 10: {

                    NasInfoDao nasInfoDao = (NasInfoDao) first;
                    NasInfoEntity nasInfoEntity = (NasInfoEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    nasInfoDao.insertAdapter.insertAndReturnId(connection, nasInfoEntity);
                    return kotlin.Unit.INSTANCE;
                }
                case 11: {
                    LoginDao loginDao = (LoginDao) first;
                    ArrayList nasInfoEntities = (ArrayList) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;
                    loginDao.insertAdapter.insertAll(connection, nasInfoEntities);
                    return kotlin.Unit.INSTANCE;
                }
                case 12: {
                    LoginDao loginDao = (LoginDao) first;
                    NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    return loginDao.loginAdapter.insertAndReturnId(connection, nasLoginInfoEntity);
                }
                case 13: {
                    CallHolder callHolder = (CallHolder) first;
                    ReceiverEntity receiverEntity = (ReceiverEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;
                    ReceiverDao receiverDao = (ReceiverDao) callHolder.adapter;

                    // OR IGNORE skips a row that violates a constraint instead of failing.
                    String sql = "INSERT OR IGNORE INTO `table_receiver` (`hostId`,`account`,`status`) VALUES (?,?,?)";
                    SqlStatement statement = connection.prepare(sql);
                    try {
                        receiverDao.bind(statement, receiverEntity);

                        statement.step();
                    } catch (Throwable th) {
                        // The statement is closed on both paths. Here the exception is passed
                        // along so it is rethrown after closing.
                        try {
                            throw th;
                        } finally {
                            CloseHelper.closeFinally(statement, th);
                        }
                    }
                    CloseHelper.closeFinally(statement, null);
                    return ConnectionUtils.lastInsertedRowId(connection);
                }
                default: {
                    FlagHolder flagHolder = (FlagHolder) first;
                    Listener listener = (Listener) second;
                    // compareAndSet clears the flag atomically, so one pending set delivers at
                    // most one onChanged, even when calls race.
                    if (flagHolder.pending.compareAndSet(true, false)) {
                        listener.onChanged(_confirmId);
                    }

                    return kotlin.Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

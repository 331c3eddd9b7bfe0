/*
 * Packs many small callbacks into one Function1: the opcode fixed at construction picks a switch
 * branch in invoke, first and second carry that branch's captured objects, and the invoke argument
 * is the value known only at call time. Branches check and store Blockstore bytes, restore a saved
 * NAS login by decrypting its password, finish a resolved network service, cancel a Handler
 * callback, tag a Bundle, drive auto-login, write login, NAS and receiver rows through a SQLite
 * connection, and relay one observed value. Any throwable, checked ones included, leaves invoke as
 * is through sneakyThrow.
 */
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
import com.google.android.gms.auth.blockstore.BlockstoreClient;
import com.velveza.libraryasustorfcm.database.ReceiverDao;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ContinuationTask implements kotlin.jvm.functions.Function1 {
    /**
     * Picks the branch in invoke; 0 to 13 have their own cases and any other value falls to the
     * default observer relay.
     */
    public final int opcode;
    public final Object first, second;

    public ContinuationTask(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    /**
     * Shortcut for opcode 5 that stores the name in first and the two-argument callback in second,
     * the reverse of the parameter order.
     */
    public ContinuationTask(Object second, String accountId2) {
        opcode = 5;
        this.second = second;
        this.first = accountId2;
    }

    @Override
    public final Object invoke(Object _confirmId) {
        try {
            switch (opcode) {
                case 0: {
                    // The argument is a RetrieveBytesResponse; the dispatcher gets true only when
                    // its data map has an entry for accountId, so it learns whether bytes exist
                    // for that account.
                    String accountId = (String) first;
                    ((ActionDispatcher) second).invoke(((RetrieveBytesResponse) _confirmId).getBlockstoreDataMap().get(accountId) != null);

                    return kotlin.Unit.INSTANCE;
                }
                case 1: {
                    BlockstoreClient apiClient = (BlockstoreClient) first;
                    StoreBytesData storeBytesData = (StoreBytesData) second;
                    // The argument is a Boolean gate: bytes are stored only when it is true, and
                    // the outcome is only logged, on the main thread.
                    if ((Boolean) _confirmId) {
                        PendingTask<Integer> task = apiClient.storeBytes(storeBytesData);
                        PendingTask.SuccessListener<Integer> successListener = stored -> android.util.Log.d("BlockStore", "stored " + stored + " bytes");
                        java.util.concurrent.Executor executor = MainExecutors.MAIN_THREAD;
                        task.addOnSuccessListener(executor, successListener);
                        task.addOnFailureListener(executor, e -> android.util.Log.e("BlockStore", "store failed", e));
                    }

                    return kotlin.Unit.INSTANCE;
                }
                case 2: {
                    String accountId = (String) first;
                    ContinuationTask continuation = (ContinuationTask) second;

                    // A missing entry for accountId hands null to the continuation instead of a
                    // login.
                    RetrieveBytesResponse.BlockstoreData data = ((RetrieveBytesResponse) _confirmId).getBlockstoreDataMap()
                            .get(accountId);
                    if (data != null) {
                        byte[] bytes = data.getBytes();
                        Charset charset = kotlin.text.Charsets.UTF_8;
                        // The stored bytes are UTF-8 JSON of a CredentialsPayload holding the
                        // login entity plus a Base64 key and nonce.
                        String json = new String(bytes, charset);
                        CredentialsPayload payload = (CredentialsPayload) new Gson().fromJson(json, CredentialsPayload.class);

                        NasLoginInfoEntity nasLoginInfo = payload.entity;
                        // Flag 0 is Base64.DEFAULT; the entity's password field holds the
                        // ciphertext at this point, not the clear password.
                        byte[] encrypted = Base64.decode(nasLoginInfo.getPassword(), 0);
                        byte[] key = Base64.decode(payload.key, 0);
                        byte[] nonce = Base64.decode(payload.nonce, 0);

                        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                        // 128 is the GCM tag length in bits; doFinal checks the tag and throws
                        // when key, nonce or data do not match, and the throw leaves through
                        // sneakyThrow without the continuation being called.
                        GCMParameterSpec spec = new GCMParameterSpec(128, nonce);
                        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, spec);

                        byte[] decrypted = cipher.doFinal(encrypted);

                        // The entity is changed in place, so the continuation receives it carrying
                        // the clear password.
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
                    // The service leaves the pending set before it is handled, and a dot is
                    // appended to its resolved type, e.g. "_http._tcp" becomes "_http._tcp."
                    // before handleService sees it.
                    discoveryService.pendingServices.remove(nsdServiceInfo);
                    info.setServiceType(info.getServiceType() + ".");
                    discoveryService.handleService(info);

                    return kotlin.Unit.INSTANCE;
                }
                case 4: {
                    android.os.Handler handler = (android.os.Handler) first;
                    Runnable callbackTask = (Runnable) second;
                    Throwable throwable = (Throwable) _confirmId;
                    // The queued Runnable is removed from the Handler whatever the argument holds;
                    // the throwable is only cast.
                    handler.removeCallbacks(callbackTask);

                    return kotlin.Unit.INSTANCE;
                }
                case 5: {
                    kotlin.jvm.functions.Function2 permissionController = (kotlin.jvm.functions.Function2) second;
                    String name = (String) first;
                    android.os.Bundle permissionRequest = (android.os.Bundle) _confirmId;
                    // getClass() forces a NullPointerException on a null controller before the
                    // Bundle is changed.
                    permissionController.getClass();
                    // The name is written under "KEY" and also passed as the second argument;
                    // unlike the other branches this one returns null, not Unit.
                    permissionRequest.putString("KEY", name);
                    permissionController.invoke(permissionRequest, name);
                    return null;
                }
                case 6: {
                    LoginContainerActivity loginActivity = (LoginContainerActivity) first;
                    LoginContainerActivity container = (LoginContainerActivity) second;
                    NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) _confirmId;
                    int flags = LoginContainerActivity.DEFAULT_FLAGS;

                    // A restored login is registered with ConnectionNotifier, its credentials
                    // saved and parked in AppGlobals.pendingLoginInfo so it is in place when
                    // tryAutoLogin runs; with no login an AutoLoginTask is launched in the
                    // container's lifecycle scope on the IO dispatcher.
                    if (nasLoginInfoEntity != null) {
                        ConnectionNotifier.instance.register(loginActivity);
                        String hostId = nasLoginInfoEntity.getHostId();
                        String account = nasLoginInfoEntity.getAccount();
                        String password = nasLoginInfoEntity.getPassword();
                        ConnectionNotifier.saveCredentials(hostId, account, password);
                        AppGlobals.pendingLoginInfo = nasLoginInfoEntity;
                        container.tryAutoLogin();
                    } else {
                        kotlinx.coroutines.CoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(container);
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new AutoLoginTask(container, null));
                    }

                    return kotlin.Unit.INSTANCE;
                }
                case 7: {
                    LoginInfoDao daoHost = (LoginInfoDao) first;
                    ArrayList list = (ArrayList) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    // Each entity updates the row matched by its serialNumber as hostId and its
                    // account, with CONFLICT_REPLACE; an entity with no matching row is not
                    // inserted.
                    for (Object o : list) { LoginInfoEntity e = (LoginInfoEntity) o; connection.update("table_loginInfo", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, e.toContentValues(), "hostId = ? AND account = ?", new Object[]{e.serialNumber, e.account}); }
                    return kotlin.Unit.INSTANCE;
                }
                case 8: {
                    LoginInfoDao daoHost = (LoginInfoDao) first;
                    List list = (List) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;
                    // Inserts go through the DAO one at a time; the connection argument is only
                    // cast.
                    for (Object o : list) daoHost.insert((LoginInfoEntity) o);
                    return kotlin.Unit.INSTANCE;
                }
                case 9: {
                    LoginInfoDao daoHost = (LoginInfoDao) first;
                    LoginInfoEntity loginInfoEntity = (LoginInfoEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    // Returns the DAO's insert result as the function value rather than Unit, as
                    // case 12 does.
                    return daoHost.insert(loginInfoEntity);
                }
                case 10: {

                    NasInfoDao nasInfoDao = (NasInfoDao) first;
                    NasInfoEntity nasInfoEntity = (NasInfoEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    nasInfoDao.insert(nasInfoEntity);
                    return kotlin.Unit.INSTANCE;
                }
                case 11: {
                    LoginDao loginDao = (LoginDao) first;
                    ArrayList nasInfoEntities = (ArrayList) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;
                    loginDao.insertAll(nasInfoEntities);
                    return kotlin.Unit.INSTANCE;
                }
                case 12: {
                    LoginDao loginDao = (LoginDao) first;
                    NasLoginInfoEntity nasLoginInfoEntity = (NasLoginInfoEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    return loginDao.insert(nasLoginInfoEntity);
                }
                case 13: {
                    ReceiverDao receiverDao = (ReceiverDao) first;
                    ReceiverEntity receiverEntity = (ReceiverEntity) second;
                    androidx.sqlite.db.SupportSQLiteDatabase connection = (androidx.sqlite.db.SupportSQLiteDatabase) _confirmId;

                    // INSERT OR IGNORE leaves the table unchanged when a constraint rejects the
                    // row, and executeInsert then returns -1 instead of a row ID.
                    String sql = "INSERT OR IGNORE INTO `table_receiver` (`hostId`,`account`,`status`) VALUES (?,?,?)";
                    androidx.sqlite.db.SupportSQLiteStatement statement = connection.compileStatement(sql);
                    long rowId;
                    try {
                        statement.bindString(1, receiverEntity.hostId);
                        statement.bindString(2, receiverEntity.account);
                        // A null status binds SQL NULL, since bindString rejects null values.
                        if (receiverEntity.status == null) statement.bindNull(3); else statement.bindString(3, receiverEntity.status);

                        rowId = statement.executeInsert();
                    } catch (Throwable th) {
                        // On failure the statement is closed with the original throwable kept as
                        // the primary one; on success it is closed normally and the row ID is
                        // returned boxed as a Long.
                        try {
                            throw th;
                        } finally {
                            kotlin.io.CloseableKt.closeFinally(statement, th);
                        }
                    }
                    kotlin.io.CloseableKt.closeFinally(statement, null);
                    return rowId;
                }
                default: {
                    java.util.concurrent.atomic.AtomicBoolean pending = (java.util.concurrent.atomic.AtomicBoolean) first;
                    androidx.lifecycle.Observer listener = (androidx.lifecycle.Observer) second;
                    // compareAndSet lets a value through only if the flag was set and clears it in
                    // the same atomic step, so each setting of the flag passes exactly one value,
                    // even across threads.
                    if (pending.compareAndSet(true, false)) {
                        listener.onChanged(_confirmId);
                    }

                    return kotlin.Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            // T is inferred as RuntimeException, so checked exceptions pass without being wrapped;
            // this outer throw is never reached because sneakyThrow always throws.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable object is
        // the one thrown.
        throw (T) thrown;
    }
}

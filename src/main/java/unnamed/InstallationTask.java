/*
 * Carries out one of two steps on a FirebaseInstallations instance, selected by type. Type 0 reads
 * the stored entry, rewrites it if it needs a fresh id, passes it to g and then queues a type 1
 * task on h. Any other code reads the entry, obtains a new entry from e or a, stores it and acts
 * on its status. Every read or write of store c happens inside the class-wide lock l and, when one
 * is granted, a cross-process lock from InstallationStore.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;

import java.io.IOException;
import java.util.Iterator;

public final class InstallationTask implements Runnable {
	public final byte type;
	public final FirebaseInstallations installations;

	public InstallationTask(FirebaseInstallations installations, byte type) {
		this.type = type;
		this.installations = installations;
	}

	public final void run() {
		byte typeval = this.type;
		int typeval2 = 0;
		FirebaseInstallations installations = this.installations;

		switch(typeval) {
			case 0 -> {
				Object lock = FirebaseInstallations.l;
				installations.getClass();
				InstallationEntry unregisteredWithoutFids;
				synchronized (FirebaseInstallations.l) {
					AppHandle app = installations.a;
					app.ensureActive();
					InstallationStore processLock = InstallationStore.acquireLock(app.context);
					try {
						InstallationEntry unregisteredAndNotGenerating = installations.c.read();

						// Only statuses 1 and 2 are rewritten: the entry takes the id returned by
						// d and status 3, and is saved before the lock is released.
						if (unregisteredAndNotGenerating.status == 2 || unregisteredAndNotGenerating.status == 1) {
							typeval2 = 1;
						}

						if (typeval2 != 0) {
							String newCachedFid = installations.d(unregisteredAndNotGenerating);
							InstallationStore pref3 = installations.c;
							InstallationEntryBuilder builder = unregisteredAndNotGenerating.toBuilder();
							builder.id = newCachedFid;
							builder.status = 3;
							unregisteredWithoutFids = builder.build();
							pref3.write(unregisteredWithoutFids);
						} else {
							unregisteredWithoutFids = unregisteredAndNotGenerating;
						}
					} finally {
						// acquireLock may yield null, and then only the monitor on l guards the
						// store.
						if (processLock != null) {
							processLock.releaseLock();
						}

					}
				}

				installations.g(unregisteredWithoutFids);
				installations.h.execute(new InstallationTask(installations, (byte) 1));
			}
			default -> {
				Object lock = FirebaseInstallations.l;
				installations.getClass();
				InstallationEntry prefsWithGeneratedFid;
				synchronized (FirebaseInstallations.l) {
					AppHandle app = installations.a;
					app.ensureActive();
					InstallationStore processLock = InstallationStore.acquireLock(app.context);

					try {
						// Only the read is locked; the calls to a or e below run with neither lock
						// held.
						prefsWithGeneratedFid = installations.c.read();
					} finally {
						if (processLock != null) {
							processLock.releaseLock();
						}

					}
				}

				InstallationEntry registeredPrefs;
				try {
					// Statuses 3 and 5 go to e; any other status goes to a, except that a nonempty
					// token with enough time left ends the task here.
					if (prefsWithGeneratedFid.status != 3 && prefsWithGeneratedFid.status != 5) {
						TimeProvider currentTimeProvider = installations.d;
						if (!TextUtils.isEmpty(prefsWithGeneratedFid.authToken)) {
							long tokenCreationEpochInS = prefsWithGeneratedFid.issuedAtSecs;
							long expiresInSecs = prefsWithGeneratedFid.expiresInSecs;
							// Example: a token issued at 1000 with a 7200-second lifetime expires
							// at 8200; at now 4000 the test 8200 >= 7600 holds and the task
							// returns, while at now 5000 it fails and a is called.
							long tokenExpirationEpochInS = tokenCreationEpochInS + expiresInSecs;
							currentTimeProvider.clock.getClass();
							long nowEpochInS = System.currentTimeMillis() / 1000L;
							// The current token stays valid for at least another hour
							if (tokenExpirationEpochInS >= nowEpochInS + 3600L) {
								return;
							}
						}

						registeredPrefs = installations.a(prefsWithGeneratedFid);
					} else {
						registeredPrefs = installations.e(prefsWithGeneratedFid);
					}
				} catch (InstallationFailure failure) {
					installations.f();
					return;
				}

				synchronized (FirebaseInstallations.l) {
					AppHandle app = installations.a;
					app.ensureActive();
					InstallationStore processLock = InstallationStore.acquireLock(app.context);
					try {
						installations.c.write(registeredPrefs);
					} finally {
						if (processLock != null) {
							processLock.releaseLock();
						}

					}
				}

				synchronized (installations) {
					if (installations.j.size() != 0 && !prefsWithGeneratedFid.id.equals(registeredPrefs.id)) {
						Iterator listeners = installations.j.iterator();

						if (listeners.hasNext()) {
							Object next = listeners.next();
							if (next != null) {
								throw new ClassCastException();
							}

							throw new NullPointerException();
						}
					}
				}

				// A status 4 result publishes its id into field i under the instance's monitor.
				if (registeredPrefs.status == 4) {
					String newId = registeredPrefs.id;
					synchronized (installations) {
						installations.i = newId;
					}
				}

				// Status 5, and statuses 1 or 2 after the call, end in f; every other status is
				// passed to g.
				if (registeredPrefs.status == 5) {
					installations.f();
				} else if (registeredPrefs.status != 2 && registeredPrefs.status != 1) {
					installations.g(registeredPrefs);
				} else {
					new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request.");
					installations.f();
				}
			}
		}
	}
}

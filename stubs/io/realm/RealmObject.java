// Stand-in for Realm (io.realm), which can't load its native core on these machines: see README.
package io.realm;

import java.io.Serializable;

/** The base of the stored model classes. */
public abstract class RealmObject implements Serializable {
}

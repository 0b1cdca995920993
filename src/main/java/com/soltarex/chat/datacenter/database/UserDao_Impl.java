/*
 * Persists and reads User rows in the SQLite `user` table behind the UserDao interface, using
 * `local_user_id` as the match key for deletes, full updates and single-field updates. Writes bind
 * a User's sixteen fields by position, turning booleans into 1 or 0 and null text into SQL NULL.
 * Each write runs inside a begin, mark-successful, end transaction, so a failure rolls back the
 * whole call. Reads bind their arguments into a pooled RoomSQLiteQuery, map each cursor row into a
 * new User (or, for avatars, a string), then close the cursor and release the query. getAllUser
 * instead returns LiveData that reruns its query whenever the `user` table is invalidated.
 */
package com.soltarex.chat.datacenter.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.soltarex.chat.datacenter.database.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements each UserDao method over one RoomDatabase. All adapters and shared statements are
 * built once in the constructor and reused by every call on this instance. The SQL text each one
 * carries and the bind positions in its bind method must therefore change together.
 */
public final class UserDao_Impl implements UserDao {
  /**
   * The database that every adapter, shared statement, query and transaction in this class goes
   * through; it is set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole User with INSERT OR REPLACE and is used by insert and insertOrReplaceUsers. A
   * row that clashes on a unique key is removed and the new User is written in its place, with all
   * sixteen columns taken from the object.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Same column mapping as the REPLACE adapter, but with INSERT OR IGNORE. Only insertUsers uses
   * it, so a User whose key already exists is skipped without error and the stored row stays as it
   * was.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  /**
   * Deletes by `local_user_id` alone; the other fields of the passed User play no part in choosing
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Overwrites all sixteen columns of the row whose `local_user_id` equals the User's own value.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Shared compiled statement for updateUserMuted. Callers acquire it, bind, execute and release
   * it, so one compiled form serves repeated calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserMuted;

  /**
   * Shared statement for updateUserBlock; it changes only `is_block` for one `local_user_id`.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserBlock;

  /**
   * Shared statement for updateGroupUserRole. Its SQL text matches
   * __preparedStmtOfUpdateGroupRole, but each method acquires and releases its own instance.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupUserRole;

  /**
   * Shared statement for updateGroupRole, the variant whose Java parameters come in the order
   * localUserId, groupRole.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupRole;

  /**
   * Shared statement for updateGroupNickName; it writes the `nickname` column, the same one the
   * full-row adapters fill from getNickname.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupNickName;

  /**
   * Shared statement for updateUserTop; it changes only `is_top`.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserTop;

  /**
   * Shared statement for updateUserRelation, the only shared statement that sets two columns and
   * takes three arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserRelation;

  /**
   * Builds every adapter and shared statement against the given database. Each anonymous subclass
   * only supplies its SQL through createQuery and, for adapters, how a User fills the
   * placeholders. No SQL is run by the code here.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter carries the SQL and the bind logic; EntityInsertionAdapter applies
    // them to each User passed to insert.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders are positional: the nth `?` pairs with the nth column named. The bind
        // method below must therefore fill positions 1 to 16 in this exact column order; for
        // example, position 9 is `local_user_id` and 15 is `inactive_days`.
        return "INSERT OR REPLACE INTO `user` (`user_id`,`userName`,`nickname`,`avatar`,`is_friend`,`mute`,`is_block`,`is_top`,`local_user_id`,`group_role`,`school_id`,`campus_id`,`is_interact`,`follow_status`,`inactive_days`,`enable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all sixteen placeholders from the User. Text fields go through a null check, so a
      // null getter result becomes SQL NULL rather than a bound string. Boolean and numeric fields
      // are bound directly as integers.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        // Booleans are stored as integers: isFriend() true binds 1 and false binds 0. The readers
        // below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isFriend() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMute() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBlock() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTop() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        // Position 9 carries the key that the delete and update adapters also match on.
        if (value.getLocalUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalUserId());
        }
        if (value.getGroupRole() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupRole());
        }
        if (value.getSchoolId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSchoolId());
        }
        if (value.getCampusId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCampusId());
        }
        final int _tmp_4;
        _tmp_4 = value.isInteract() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        if (value.getFollowStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFollowStatus());
        }
        // Bound with no null branch, unlike the text columns; readers restore it with getInt.
        stmt.bindLong(15, value.getInactiveDays());
        // The enable flag is read through getEnable rather than an is-prefixed getter, but it is
        // stored the same way: true as 1, false as 0.
        final int _tmp_5;
        _tmp_5 = value.getEnable() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
      }
    };
    this.__insertionAdapterOfUser_1 = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Differs from the REPLACE adapter only in OR IGNORE. A clash on a unique key skips this
        // row instead of replacing the stored one, and no exception is thrown for it.
        return "INSERT OR IGNORE INTO `user` (`user_id`,`userName`,`nickname`,`avatar`,`is_friend`,`mute`,`is_block`,`is_top`,`local_user_id`,`group_role`,`school_id`,`campus_id`,`is_interact`,`follow_status`,`inactive_days`,`enable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Identical to the REPLACE adapter's bind. A column added to or reordered in either SQL
      // string has to be mirrored in both bind methods.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        final int _tmp;
        _tmp = value.isFriend() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMute() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBlock() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTop() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getLocalUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalUserId());
        }
        if (value.getGroupRole() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupRole());
        }
        if (value.getSchoolId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSchoolId());
        }
        if (value.getCampusId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCampusId());
        }
        final int _tmp_4;
        _tmp_4 = value.isInteract() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        if (value.getFollowStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFollowStatus());
        }
        stmt.bindLong(15, value.getInactiveDays());
        final int _tmp_5;
        _tmp_5 = value.getEnable() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
      }
    };
    // Built on EntityDeletionOrUpdateAdapter, whose handle and handleMultiple run this DELETE once
    // per User.
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Matches on `local_user_id` only. If the User's local id is null, `= NULL` is never true
        // in SQL, so nothing is deleted.
        return "DELETE FROM `user` WHERE `local_user_id` = ?";
      }

      // Binds just the one key placeholder; the other User fields are ignored for deletion.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getLocalUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLocalUserId());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders: sixteen SET values in column order, then the WHERE key. With OR
        // ABORT, a constraint failure stops this statement with an exception, and the caller's
        // transaction then rolls back.
        return "UPDATE OR ABORT `user` SET `user_id` = ?,`userName` = ?,`nickname` = ?,`avatar` = ?,`is_friend` = ?,`mute` = ?,`is_block` = ?,`is_top` = ?,`local_user_id` = ?,`group_role` = ?,`school_id` = ?,`campus_id` = ?,`is_interact` = ?,`follow_status` = ?,`inactive_days` = ?,`enable` = ? WHERE `local_user_id` = ?";
      }

      // Positions 1 to 16 are filled exactly as in the insert adapters' bind, and position 17
      // repeats the key for the WHERE clause.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getNickname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNickname());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAvatar());
        }
        final int _tmp;
        _tmp = value.isFriend() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isMute() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isBlock() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTop() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        if (value.getLocalUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLocalUserId());
        }
        if (value.getGroupRole() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGroupRole());
        }
        if (value.getSchoolId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSchoolId());
        }
        if (value.getCampusId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCampusId());
        }
        final int _tmp_4;
        _tmp_4 = value.isInteract() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        if (value.getFollowStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getFollowStatus());
        }
        stmt.bindLong(15, value.getInactiveDays());
        final int _tmp_5;
        _tmp_5 = value.getEnable() ? 1 : 0;
        stmt.bindLong(16, _tmp_5);
        // Position 17 is bound from the same getLocalUserId as position 9, so the row is found by
        // the id currently in the object and the key column is rewritten to itself. Setting a new
        // local id on a User and then calling update therefore targets the row with the new id and
        // leaves the old row unchanged.
        if (value.getLocalUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocalUserId());
        }
      }
    };
    // The first placeholder is the mute flag as 1 or 0 and the second is the `local_user_id`;
    // updateUserMuted binds them in that order.
    this.__preparedStmtOfUpdateUserMuted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET mute=? WHERE local_user_id=?";
        return _query;
      }
    };
    // Same shape as the mute statement: the flag is at position 1 and the key at position 2.
    this.__preparedStmtOfUpdateUserBlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET is_block=? WHERE local_user_id=?";
        return _query;
      }
    };
    // The role text is at position 1 and the key at position 2. The SQL is the same as the next
    // statement's; updateGroupUserRole and updateGroupRole differ only in the order of their Java
    // parameters.
    this.__preparedStmtOfUpdateGroupUserRole = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET group_role=? WHERE local_user_id=?";
        return _query;
      }
    };
    // Kept as a separate shared statement from the one above, so the two role methods never hand
    // each other a statement between acquire and release.
    this.__preparedStmtOfUpdateGroupRole = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET group_role=? WHERE local_user_id=?";
        return _query;
      }
    };
    // The nickname is at position 1 and the key at position 2. Only this column changes; the rest
    // of the row is untouched.
    this.__preparedStmtOfUpdateGroupNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET nickname=? WHERE local_user_id=?";
        return _query;
      }
    };
    // The `is_top` flag as 1 or 0 is at position 1 and the key at position 2.
    this.__preparedStmtOfUpdateUserTop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET is_top=? WHERE local_user_id=?";
        return _query;
      }
    };
    // Three placeholders: `is_friend` as 1 or 0, then `follow_status` text, then the key. Both
    // columns change in one statement, so they cannot end up half-applied.
    this.__preparedStmtOfUpdateUserRelation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE user SET is_friend=?, follow_status=? WHERE local_user_id=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps straight to a string, integer or boolean on
   * User, so this DAO needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts or replaces one User through the REPLACE adapter inside its own transaction.
   */
  @Override
  public void insert(final User user) {
    // Fails fast when the call comes from inside a suspending transaction, before this method
    // opens its own transaction.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, end: setTransactionSuccessful is reached only if the insert returned
    // normally. endTransaction in the finally block then commits in that case and rolls back
    // otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list with INSERT OR IGNORE in one transaction. Users whose key already
   * exists are skipped and the rest are added; an exception on any one rolls back every row added
   * in this call.
   */
  @Override
  public void insertUsers(final List<User> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser_1.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as insertUsers but through the REPLACE adapter. For a list of three where one already
   * exists, all three end up stored with the values from the list.
   */
  @Override
  public void insertOrReplaceUsers(final List<User> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose `local_user_id` matches this User. A missing row is not an error; the
   * delete simply affects nothing.
   */
  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE once with this User's key; the row count it returns is not used.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed User by local id within one transaction, so either all matching rows go
   * or, on an exception, none do.
   */
  @Override
  public void deleteUsers(final List<User> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUser.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites every column of the row matching the User's local id. When no row matches, nothing is
   * written and no error is raised, because the returned count is discarded.
   */
  @Override
  public void update(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Applies the full-row update to each listed User in one transaction. A constraint failure on
   * any one aborts and rolls back the updates already made in this call.
   */
  @Override
  public void updateUsers(final List<User> user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUser.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets only the `mute` flag for one local user id, leaving the other columns as stored.
   */
  @Override
  public void updateUserMuted(final boolean mute, final String localUserId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be handed back with release, which the finally
    // block below does even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserMuted.acquire();
    // Bind positions are 1-based: position 1 is `mute` and position 2 is the key.
    int _argIndex = 1;
    final int _tmp;
    _tmp = mute ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null local id binds SQL NULL, and `local_user_id=NULL` matches no row, so the call then
    // changes nothing.
    if (localUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUserId);
    }
    // Binding happens before the transaction opens; only the execute step runs inside it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the changed row count, which is dropped here. A call that
      // matched no row therefore looks the same to the caller as one that did.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction first, then releases the statement so the next acquire can hand out
      // the shared instance again.
      __db.endTransaction();
      __preparedStmtOfUpdateUserMuted.release(_stmt);
    }
  }

  /**
   * Sets only `is_block` for one local user id, following the same acquire, bind, transaction and
   * release order as updateUserMuted.
   */
  @Override
  public void updateUserBlock(final boolean block, final String localUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserBlock.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = block ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (localUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserBlock.release(_stmt);
    }
  }

  /**
   * Writes a role string into `group_role` for one local user id. A null role stores SQL NULL,
   * which the `group_role!='invalid'` queries below then leave out.
   */
  @Override
  public void updateGroupUserRole(final String groupRole, final String localUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupUserRole.acquire();
    int _argIndex = 1;
    if (groupRole == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupRole);
    }
    _argIndex = 2;
    if (localUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupUserRole.release(_stmt);
    }
  }

  /**
   * Same update as updateGroupUserRole with the Java parameters swapped. localUserId comes first
   * in the signature, yet groupRole is still bound at position 1 because the SQL puts the role
   * first. Passing arguments in the other method's order would write the id into `group_role`.
   */
  @Override
  public void updateGroupRole(final String localUserId, final String groupRole) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupRole.acquire();
    int _argIndex = 1;
    if (groupRole == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupRole);
    }
    _argIndex = 2;
    if (localUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupRole.release(_stmt);
    }
  }

  /**
   * Sets one role on many users at once. The SQL is built per call because the number of `?` in
   * the IN list equals the list size; a null list throws NullPointerException at size().
   */
  @Override
  public void updateGroupUserListRole(final String groupRole, final List<String> localUserIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE user SET group_role=");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE local_user_id in (");
    // Appends one comma-separated `?` per id, so for three ids the SQL becomes `UPDATE user SET
    // group_role=? WHERE local_user_id in (?,?,?)`. With an empty list, nothing is appended
    // between the parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, localUserIds.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled fresh on each call rather than taken from a shared statement, because the SQL text
    // varies with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (groupRole == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupRole);
    }
    // Ids fill positions 2 onward in list order: with ids a, b and c, the role sits at 1 and a, b,
    // c at 2, 3 and 4. Null entries bind NULL and match nothing.
    _argIndex = 2;
    for (String _item : localUserIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execute step runs in the transaction, so the role change to all matched rows
    // commits together or not at all.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets `nickname` for one local user id. The signature order is localUserId then nickname, while
   * the SQL binds nickname at position 1.
   */
  @Override
  public void updateGroupNickName(final String localUserId, final String nickname) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupNickName.acquire();
    int _argIndex = 1;
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 2;
    if (localUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupNickName.release(_stmt);
    }
  }

  /**
   * Sets only `is_top` for one local user id; true stores 1 and false stores 0.
   */
  @Override
  public void updateUserTop(final boolean isTop, final String localUserId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserTop.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isTop ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (localUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserTop.release(_stmt);
    }
  }

  /**
   * Updates the friend flag and the follow status together for one local user id. The signature
   * order (id, flag, status) differs from the bind order (flag, status, id).
   */
  @Override
  public void updateUserRelation(final String localUserId, final boolean isFriend,
      final String followStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserRelation.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFriend ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null followStatus stores SQL NULL in `follow_status`; the friend flag cannot be null
    // because it is a primitive boolean.
    if (followStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, followStatus);
    }
    _argIndex = 3;
    if (localUserId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localUserId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserRelation.release(_stmt);
    }
  }

  /**
   * Looks up one user by exact `local_user_id` and returns it, or null when no row matches.
   */
  @Override
  public User getUserById(final String localUserId) {
    final String _sql = "SELECT * FROM user WHERE local_user_id=?";
    // Takes a pooled query object sized for one argument. release in the finally block returns it
    // to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localUserId);
    }
    // Checked after binding but before the query runs, so a call from inside a suspending
    // transaction fails without touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before any row is read. A missing column makes
      // getColumnIndexOrThrow throw instead of silently reading the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
      final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
      final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final User _result;
      // Only the first row of the cursor is read; an empty cursor yields null.
      if(_cursor.moveToFirst()) {
        // A new User is filled field by field through its setters. The getters used for writing
        // and the setters used here must cover the same sixteen columns.
        _result = new User();
        final String _tmpUserId;
        // Each text column is null-checked, so a stored NULL reaches the User as null rather than
        // as a string.
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _result.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _result.setAvatar(_tmpAvatar);
        final boolean _tmpIsFriend;
        final int _tmp;
        // Booleans are rebuilt from integers: a stored 0 gives false, while 1 or any other nonzero
        // value, such as 2, gives true.
        _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp != 0;
        _result.setFriend(_tmpIsFriend);
        final boolean _tmpMute;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
        _tmpMute = _tmp_1 != 0;
        _result.setMute(_tmpMute);
        final boolean _tmpIsBlock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp_2 != 0;
        _result.setBlock(_tmpIsBlock);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        _result.setTop(_tmpIsTop);
        final String _tmpLocalUserId;
        if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
          _tmpLocalUserId = null;
        } else {
          _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        }
        _result.setLocalUserId(_tmpLocalUserId);
        final String _tmpGroupRole;
        if (_cursor.isNull(_cursorIndexOfGroupRole)) {
          _tmpGroupRole = null;
        } else {
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        }
        _result.setGroupRole(_tmpGroupRole);
        final String _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        }
        _result.setSchoolId(_tmpSchoolId);
        final String _tmpCampusId;
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _tmpCampusId = null;
        } else {
          _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
        }
        _result.setCampusId(_tmpCampusId);
        final boolean _tmpIsInteract;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
        _tmpIsInteract = _tmp_4 != 0;
        _result.setInteract(_tmpIsInteract);
        final String _tmpFollowStatus;
        if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
          _tmpFollowStatus = null;
        } else {
          _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
        }
        _result.setFollowStatus(_tmpFollowStatus);
        final int _tmpInactiveDays;
        // Read as an int, matching the bindLong written from getInactiveDays.
        _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
        _result.setInactiveDays(_tmpInactiveDays);
        final boolean _tmpEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_5 != 0;
        _result.setEnable(_tmpEnable);
      } else {
        // With no matching row the method returns null rather than an empty User, so callers must
        // null-check.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose `local_user_id` matches the LIKE pattern, with no role filter, so rows
   * whose group_role is 'invalid' or NULL are included. An empty match gives an empty list, never
   * null.
   */
  @Override
  public List<User> getAllGroupUsersByLocalId(final String localId) {
    // LIKE treats `%` and `_` in the argument as wildcards and, in SQLite by default, ignores
    // ASCII case. An argument without wildcards therefore behaves like a case-insensitive equality
    // test.
    final String _sql = "SELECT * FROM user WHERE local_user_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
      final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
      final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // Sized from the cursor's row count so the list does not need to grow while it is filled.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the loop
      // ends after the last one.
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final boolean _tmpIsFriend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp != 0;
        _item.setFriend(_tmpIsFriend);
        final boolean _tmpMute;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
        _tmpMute = _tmp_1 != 0;
        _item.setMute(_tmpMute);
        final boolean _tmpIsBlock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp_2 != 0;
        _item.setBlock(_tmpIsBlock);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        _item.setTop(_tmpIsTop);
        final String _tmpLocalUserId;
        if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
          _tmpLocalUserId = null;
        } else {
          _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        }
        _item.setLocalUserId(_tmpLocalUserId);
        final String _tmpGroupRole;
        if (_cursor.isNull(_cursorIndexOfGroupRole)) {
          _tmpGroupRole = null;
        } else {
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        }
        _item.setGroupRole(_tmpGroupRole);
        final String _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        }
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpCampusId;
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _tmpCampusId = null;
        } else {
          _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
        }
        _item.setCampusId(_tmpCampusId);
        final boolean _tmpIsInteract;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
        _tmpIsInteract = _tmp_4 != 0;
        _item.setInteract(_tmpIsInteract);
        final String _tmpFollowStatus;
        if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
          _tmpFollowStatus = null;
        } else {
          _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
        }
        _item.setFollowStatus(_tmpFollowStatus);
        final int _tmpInactiveDays;
        _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
        _item.setInactiveDays(_tmpInactiveDays);
        final boolean _tmpEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_5 != 0;
        _item.setEnable(_tmpEnable);
        // Each row becomes a new User appended in cursor order. The query has no ORDER BY, so that
        // order is whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getAllGroupUsersByLocalId, but drops rows whose `group_role` is 'invalid'. Rows with a
   * NULL role are dropped too, because `NULL != 'invalid'` is not true in SQL.
   */
  @Override
  public List<User> getGroupUsersByLocalId(final String localId) {
    final String _sql = "SELECT * FROM user WHERE local_user_id LIKE ? AND group_role!='invalid'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
      final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
      final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // When nothing passes both filters, the result is an empty list rather than null.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final boolean _tmpIsFriend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp != 0;
        _item.setFriend(_tmpIsFriend);
        final boolean _tmpMute;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
        _tmpMute = _tmp_1 != 0;
        _item.setMute(_tmpMute);
        final boolean _tmpIsBlock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp_2 != 0;
        _item.setBlock(_tmpIsBlock);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        _item.setTop(_tmpIsTop);
        final String _tmpLocalUserId;
        if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
          _tmpLocalUserId = null;
        } else {
          _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        }
        _item.setLocalUserId(_tmpLocalUserId);
        final String _tmpGroupRole;
        if (_cursor.isNull(_cursorIndexOfGroupRole)) {
          _tmpGroupRole = null;
        } else {
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        }
        _item.setGroupRole(_tmpGroupRole);
        final String _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        }
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpCampusId;
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _tmpCampusId = null;
        } else {
          _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
        }
        _item.setCampusId(_tmpCampusId);
        final boolean _tmpIsInteract;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
        _tmpIsInteract = _tmp_4 != 0;
        _item.setInteract(_tmpIsInteract);
        final String _tmpFollowStatus;
        if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
          _tmpFollowStatus = null;
        } else {
          _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
        }
        _item.setFollowStatus(_tmpFollowStatus);
        final int _tmpInactiveDays;
        _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
        _item.setInactiveDays(_tmpInactiveDays);
        final boolean _tmpEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_5 != 0;
        _item.setEnable(_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows matching the LIKE pattern whose `group_role` is one of the given roles. The IN
   * list is built to the list's size, so a null list throws at size(), and a list of two roles
   * gives `group_role in (?,?)`.
   */
  @Override
  public List<User> getGroupUserWithGroupRole(final String localId, final List<String> groupRole) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE local_user_id LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND group_role in (");
    // _inputSize is read once and used both for the placeholders and for the argument count, so
    // the two stay equal.
    final int _inputSize = groupRole.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument for the pattern plus one per role: for two roles the query is acquired with 3
    // slots, with the pattern at 1 and the roles at 2 and 3.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    _argIndex = 2;
    // Roles are bound in list order from position 2. A null entry binds NULL, which no `in`
    // comparison matches.
    for (String _item : groupRole) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
      final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
      final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named _item_1 to stay distinct from the role loop's _item above.
        final User _item_1;
        _item_1 = new User();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item_1.setUserName(_tmpUserName);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item_1.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item_1.setAvatar(_tmpAvatar);
        final boolean _tmpIsFriend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp != 0;
        _item_1.setFriend(_tmpIsFriend);
        final boolean _tmpMute;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
        _tmpMute = _tmp_1 != 0;
        _item_1.setMute(_tmpMute);
        final boolean _tmpIsBlock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp_2 != 0;
        _item_1.setBlock(_tmpIsBlock);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        _item_1.setTop(_tmpIsTop);
        final String _tmpLocalUserId;
        if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
          _tmpLocalUserId = null;
        } else {
          _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        }
        _item_1.setLocalUserId(_tmpLocalUserId);
        final String _tmpGroupRole;
        if (_cursor.isNull(_cursorIndexOfGroupRole)) {
          _tmpGroupRole = null;
        } else {
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        }
        _item_1.setGroupRole(_tmpGroupRole);
        final String _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        }
        _item_1.setSchoolId(_tmpSchoolId);
        final String _tmpCampusId;
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _tmpCampusId = null;
        } else {
          _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
        }
        _item_1.setCampusId(_tmpCampusId);
        final boolean _tmpIsInteract;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
        _tmpIsInteract = _tmp_4 != 0;
        _item_1.setInteract(_tmpIsInteract);
        final String _tmpFollowStatus;
        if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
          _tmpFollowStatus = null;
        } else {
          _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
        }
        _item_1.setFollowStatus(_tmpFollowStatus);
        final int _tmpInactiveDays;
        _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
        _item_1.setInactiveDays(_tmpInactiveDays);
        final boolean _tmpEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_5 != 0;
        _item_1.setEnable(_tmpEnable);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL and binding as getGroupUserWithGroupRole, taking the role list as
   * groupRoleList, so both return the same rows for the same arguments.
   */
  @Override
  public List<User> getGroupChatMember(final String localId, final List<String> groupRoleList) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE local_user_id LIKE ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND group_role in (");
    final int _inputSize = groupRoleList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    _argIndex = 2;
    for (String _item : groupRoleList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
      final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
      final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item_1;
        _item_1 = new User();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item_1.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item_1.setUserName(_tmpUserName);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item_1.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item_1.setAvatar(_tmpAvatar);
        final boolean _tmpIsFriend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp != 0;
        _item_1.setFriend(_tmpIsFriend);
        final boolean _tmpMute;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
        _tmpMute = _tmp_1 != 0;
        _item_1.setMute(_tmpMute);
        final boolean _tmpIsBlock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp_2 != 0;
        _item_1.setBlock(_tmpIsBlock);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        _item_1.setTop(_tmpIsTop);
        final String _tmpLocalUserId;
        if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
          _tmpLocalUserId = null;
        } else {
          _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        }
        _item_1.setLocalUserId(_tmpLocalUserId);
        final String _tmpGroupRole;
        if (_cursor.isNull(_cursorIndexOfGroupRole)) {
          _tmpGroupRole = null;
        } else {
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        }
        _item_1.setGroupRole(_tmpGroupRole);
        final String _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        }
        _item_1.setSchoolId(_tmpSchoolId);
        final String _tmpCampusId;
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _tmpCampusId = null;
        } else {
          _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
        }
        _item_1.setCampusId(_tmpCampusId);
        final boolean _tmpIsInteract;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
        _tmpIsInteract = _tmp_4 != 0;
        _item_1.setInteract(_tmpIsInteract);
        final String _tmpFollowStatus;
        if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
          _tmpFollowStatus = null;
        } else {
          _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
        }
        _item_1.setFollowStatus(_tmpFollowStatus);
        final int _tmpInactiveDays;
        _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
        _item_1.setInactiveDays(_tmpInactiveDays);
        final boolean _tmpEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_5 != 0;
        _item_1.setEnable(_tmpEnable);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows matching the LIKE pattern whose `group_role` equals the second argument exactly.
   * The value passed as myId is bound at position 2 and compared with `group_role`, not with any
   * id column.
   */
  @Override
  public List<User> getGroupAdminsByLocalId(final String localId, final String myId) {
    final String _sql = "SELECT * FROM user WHERE local_user_id LIKE ? AND group_role=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    _argIndex = 2;
    if (myId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
      final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
      final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // For a role value that no matching row holds, the result is an empty list.
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final boolean _tmpIsFriend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp != 0;
        _item.setFriend(_tmpIsFriend);
        final boolean _tmpMute;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
        _tmpMute = _tmp_1 != 0;
        _item.setMute(_tmpMute);
        final boolean _tmpIsBlock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp_2 != 0;
        _item.setBlock(_tmpIsBlock);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        _item.setTop(_tmpIsTop);
        final String _tmpLocalUserId;
        if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
          _tmpLocalUserId = null;
        } else {
          _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        }
        _item.setLocalUserId(_tmpLocalUserId);
        final String _tmpGroupRole;
        if (_cursor.isNull(_cursorIndexOfGroupRole)) {
          _tmpGroupRole = null;
        } else {
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        }
        _item.setGroupRole(_tmpGroupRole);
        final String _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        }
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpCampusId;
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _tmpCampusId = null;
        } else {
          _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
        }
        _item.setCampusId(_tmpCampusId);
        final boolean _tmpIsInteract;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
        _tmpIsInteract = _tmp_4 != 0;
        _item.setInteract(_tmpIsInteract);
        final String _tmpFollowStatus;
        if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
          _tmpFollowStatus = null;
        } else {
          _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
        }
        _item.setFollowStatus(_tmpFollowStatus);
        final int _tmpInactiveDays;
        _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
        _item.setInactiveDays(_tmpInactiveDays);
        final boolean _tmpEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_5 != 0;
        _item.setEnable(_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows matching the LIKE pattern, excluding those whose role is 'invalid' or NULL and
   * those whose `user_id` equals myId.
   */
  @Override
  public List<User> getGroupOtherUsersByLocalId(final String localId, final String myId) {
    // A row with a NULL `user_id` is also excluded. If myId is null, `user_id !=NULL` is never
    // true, so the result is empty.
    final String _sql = "SELECT * FROM user WHERE local_user_id LIKE ? AND group_role!='invalid' AND user_id !=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    _argIndex = 2;
    if (myId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, myId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
      final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
      final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
      final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
      final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
      final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
      final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
      final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final List<User> _result = new ArrayList<User>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final User _item;
        _item = new User();
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUserName(_tmpUserName);
        final String _tmpNickname;
        if (_cursor.isNull(_cursorIndexOfNickname)) {
          _tmpNickname = null;
        } else {
          _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
        }
        _item.setNickname(_tmpNickname);
        final String _tmpAvatar;
        if (_cursor.isNull(_cursorIndexOfAvatar)) {
          _tmpAvatar = null;
        } else {
          _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        }
        _item.setAvatar(_tmpAvatar);
        final boolean _tmpIsFriend;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
        _tmpIsFriend = _tmp != 0;
        _item.setFriend(_tmpIsFriend);
        final boolean _tmpMute;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
        _tmpMute = _tmp_1 != 0;
        _item.setMute(_tmpMute);
        final boolean _tmpIsBlock;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
        _tmpIsBlock = _tmp_2 != 0;
        _item.setBlock(_tmpIsBlock);
        final boolean _tmpIsTop;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
        _tmpIsTop = _tmp_3 != 0;
        _item.setTop(_tmpIsTop);
        final String _tmpLocalUserId;
        if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
          _tmpLocalUserId = null;
        } else {
          _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
        }
        _item.setLocalUserId(_tmpLocalUserId);
        final String _tmpGroupRole;
        if (_cursor.isNull(_cursorIndexOfGroupRole)) {
          _tmpGroupRole = null;
        } else {
          _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
        }
        _item.setGroupRole(_tmpGroupRole);
        final String _tmpSchoolId;
        if (_cursor.isNull(_cursorIndexOfSchoolId)) {
          _tmpSchoolId = null;
        } else {
          _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
        }
        _item.setSchoolId(_tmpSchoolId);
        final String _tmpCampusId;
        if (_cursor.isNull(_cursorIndexOfCampusId)) {
          _tmpCampusId = null;
        } else {
          _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
        }
        _item.setCampusId(_tmpCampusId);
        final boolean _tmpIsInteract;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
        _tmpIsInteract = _tmp_4 != 0;
        _item.setInteract(_tmpIsInteract);
        final String _tmpFollowStatus;
        if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
          _tmpFollowStatus = null;
        } else {
          _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
        }
        _item.setFollowStatus(_tmpFollowStatus);
        final int _tmpInactiveDays;
        _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
        _item.setInactiveDays(_tmpInactiveDays);
        final boolean _tmpEnable;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_5 != 0;
        _item.setEnable(_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to four avatar values from rows that match the pattern and whose role is neither
   * 'invalid' nor NULL. An entry may be null where the avatar column is NULL.
   */
  @Override
  public List<String> getGroupUserAvatarsByLocalId(final String localId) {
    // LIMIT 0,4 means offset 0 and at most 4 rows. With no ORDER BY, the query does not fix which
    // four rows are chosen when more match.
    final String _sql = "SELECT avatar FROM user WHERE local_user_id LIKE ? AND group_role!='invalid' LIMIT 0,4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized by the cursor count, which the LIMIT caps at 4.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so it is read at index 0 without a name lookup.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData for the whole table. The query is not run here but by the callable below
   * whenever the LiveData needs a fresh value after the `user` table is invalidated.
   */
  @Override
  public LiveData<List<User>> getAllUser() {
    final String _sql = "SELECT * FROM user";
    // Acquired once with no arguments and reused by every run of the callable, so it cannot be
    // released after each run; finalize releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the `user` table; the false argument means the callable does not run inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<User>>() {
      // Reloads the full table into a new list on each run, using the same mapping as the
      // synchronous readers.
      @Override
      public List<User> call() throws Exception {
        // Each run opens a new cursor on the same statement. Unlike the synchronous reads, there
        // is no suspending-transaction check before it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every run, because each run gets a new cursor.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friend");
          final int _cursorIndexOfMute = CursorUtil.getColumnIndexOrThrow(_cursor, "mute");
          final int _cursorIndexOfIsBlock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_block");
          final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
          final int _cursorIndexOfLocalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_user_id");
          final int _cursorIndexOfGroupRole = CursorUtil.getColumnIndexOrThrow(_cursor, "group_role");
          final int _cursorIndexOfSchoolId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
          final int _cursorIndexOfCampusId = CursorUtil.getColumnIndexOrThrow(_cursor, "campus_id");
          final int _cursorIndexOfIsInteract = CursorUtil.getColumnIndexOrThrow(_cursor, "is_interact");
          final int _cursorIndexOfFollowStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "follow_status");
          final int _cursorIndexOfInactiveDays = CursorUtil.getColumnIndexOrThrow(_cursor, "inactive_days");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          // A new list is built per run, so observers receive a fresh list object each time the
          // data is reloaded.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            _item.setUserName(_tmpUserName);
            final String _tmpNickname;
            if (_cursor.isNull(_cursorIndexOfNickname)) {
              _tmpNickname = null;
            } else {
              _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
            }
            _item.setNickname(_tmpNickname);
            final String _tmpAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpAvatar = null;
            } else {
              _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            _item.setAvatar(_tmpAvatar);
            final boolean _tmpIsFriend;
            final int _tmp;
            // As in the other readers, any nonzero integer maps to true.
            _tmp = _cursor.getInt(_cursorIndexOfIsFriend);
            _tmpIsFriend = _tmp != 0;
            _item.setFriend(_tmpIsFriend);
            final boolean _tmpMute;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMute);
            _tmpMute = _tmp_1 != 0;
            _item.setMute(_tmpMute);
            final boolean _tmpIsBlock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlock);
            _tmpIsBlock = _tmp_2 != 0;
            _item.setBlock(_tmpIsBlock);
            final boolean _tmpIsTop;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsTop);
            _tmpIsTop = _tmp_3 != 0;
            _item.setTop(_tmpIsTop);
            final String _tmpLocalUserId;
            if (_cursor.isNull(_cursorIndexOfLocalUserId)) {
              _tmpLocalUserId = null;
            } else {
              _tmpLocalUserId = _cursor.getString(_cursorIndexOfLocalUserId);
            }
            _item.setLocalUserId(_tmpLocalUserId);
            final String _tmpGroupRole;
            if (_cursor.isNull(_cursorIndexOfGroupRole)) {
              _tmpGroupRole = null;
            } else {
              _tmpGroupRole = _cursor.getString(_cursorIndexOfGroupRole);
            }
            _item.setGroupRole(_tmpGroupRole);
            final String _tmpSchoolId;
            if (_cursor.isNull(_cursorIndexOfSchoolId)) {
              _tmpSchoolId = null;
            } else {
              _tmpSchoolId = _cursor.getString(_cursorIndexOfSchoolId);
            }
            _item.setSchoolId(_tmpSchoolId);
            final String _tmpCampusId;
            if (_cursor.isNull(_cursorIndexOfCampusId)) {
              _tmpCampusId = null;
            } else {
              _tmpCampusId = _cursor.getString(_cursorIndexOfCampusId);
            }
            _item.setCampusId(_tmpCampusId);
            final boolean _tmpIsInteract;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsInteract);
            _tmpIsInteract = _tmp_4 != 0;
            _item.setInteract(_tmpIsInteract);
            final String _tmpFollowStatus;
            if (_cursor.isNull(_cursorIndexOfFollowStatus)) {
              _tmpFollowStatus = null;
            } else {
              _tmpFollowStatus = _cursor.getString(_cursorIndexOfFollowStatus);
            }
            _item.setFollowStatus(_tmpFollowStatus);
            final int _tmpInactiveDays;
            _tmpInactiveDays = _cursor.getInt(_cursorIndexOfInactiveDays);
            _item.setInactiveDays(_tmpInactiveDays);
            final boolean _tmpEnable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEnable);
            _tmpEnable = _tmp_5 != 0;
            _item.setEnable(_tmpEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after a run; the statement stays acquired for later runs.
          _cursor.close();
        }
      }

      // Releases the query when the garbage collector finalizes this callable object, which is the
      // one point where the shared statement goes back to the pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}

/*
 * Rebuilds objects from an Android Parcel for one of 29 numbered types, chosen by the constructor
 * argument, and any other type number falls through to VersionInfo. Most numbered types use a
 * header-delimited format: an object header gives the end position, and a loop reads tagged fields
 * until it reaches that end. The remaining types read plain values in a fixed order, or hand the
 * parcel to the target type's own constructor or creator. newArray uses the same type number to
 * create a correctly typed array. The companion writer emits GetServiceRequest in the tagged
 * layout that branch 10 of createFromParcel reads back.
 */
package app.parcel

import a2.ParcelException
import a5.RemoteParcel
import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import b5.ResultUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ConnectionInfo
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration
import com.google.android.gms.common.internal.GetServiceRequest
import com.google.android.gms.common.internal.MethodInvocation
import com.google.android.gms.common.internal.ResolveAccountRequest
import com.google.android.gms.common.internal.ResolveAccountResponse
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.DateValidatorPointForward
import d.IntentRequest
import d.IntentSenderRequest
import d3.ConnectionResult
import d3.Version
import g1.PairRecord
import g1.ParcelEntry
import g1.ParcelItem
import g1.ParcelState
import g1.RecordSet
import g4.BoxedValue
import k3.ParcelWriter
import l.BooleanParcelable
import u0.IntParcelable
import u1.VersionInfo
import java.util.ArrayList

/**
 * [Parcelable.Creator] shared by several parcelable types; [type] selects which type
 * [createFromParcel] reads and which array [newArray] creates.
 *
 * Safe-parcelable types are read field by field: the lower 16 bits of each field header
 * hold the field id, and unknown fields are skipped.
 */
class TypedParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    /**
     * Dispatches once on type, so one creator instance always yields the same kind of object. For
     * tagged formats, fields may arrive in any order, a field seen twice keeps the later value,
     * and a field that never appears keeps the default set before the loop.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (type) {
            // Two tagged fields are read: a string under id 1 and an int under id 2.
            0 -> run {
                // The returned end position bounds the field loop below; nothing past it belongs
                // to this object.
                val end = ResultUtils.validateObjectHeader(parcel)
                var name: String? = null
                var code = 0
                // Each pass consumes exactly one field, header first, so the position advances
                // toward end on every iteration.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Only the low 16 bits select the field, so a header of 0x00040002 is
                    // dispatched as field 2, and the upper bits stay in header for the reader to
                    // use.
                    when (header and 0xFFFF) {
                        1 -> name = ResultUtils.createString(header, parcel)
                        2 -> code = ResultUtils.readInt(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                // Called after the loop with the same end, so the object is finished against its
                // declared boundary before it is built.
                ResultUtils.ensureAtEnd(end, parcel)
                LabeledValue(name, code)
            }
            // The RemoteParcel constructor does all of the reading for this type.
            1 -> RemoteParcel(parcel)
            2 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var versionCode = 0
                var idToken: String? = null
                var serverAuthCode: String? = null
                // An absent field 8 leaves the expiration at 0.
                var expirationTimeSecs = 0L
                var obfuscatedIdentifier: String? = null
                var id: String? = null
                var email: String? = null
                var displayName: String? = null
                var givenName: String? = null
                var familyName: String? = null
                var photoUrl: android.net.Uri? = null
                var grantedScopes: java.util.ArrayList<Scope>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ResultUtils.readInt(header, parcel)
                        2 -> id = ResultUtils.createString(header, parcel)
                        3 -> idToken = ResultUtils.createString(header, parcel)
                        4 -> email = ResultUtils.createString(header, parcel)
                        5 -> displayName = ResultUtils.createString(header, parcel)
                        6 -> photoUrl = ResultUtils.createParcelable(parcel, header, android.net.Uri.CREATOR) as Uri?
                        7 -> serverAuthCode = ResultUtils.createString(header, parcel)
                        8 -> expirationTimeSecs = ResultUtils.readLong(header, parcel)
                        9 -> obfuscatedIdentifier = ResultUtils.createString(header, parcel)
                        10 -> {
                            // A list field's header carries its byte size; the list body starts at
                            // the position recorded next.
                            val size = ResultUtils.readSize(header, parcel)
                            val start = parcel.dataPosition()
                            // A zero-sized field stands for a null list.
                            if (size == 0) {
                                grantedScopes = null
                            } else {
                                // After the list is read, the position is set to start plus size,
                                // so the next header is read at the field's declared end whatever
                                // the list consumed; a field of 40 bytes starting at 100 resumes
                                // at 140.
                                grantedScopes = parcel.createTypedArrayList(Scope.CREATOR)
                                parcel.setDataPosition(start + size)
                            }
                        }
                        11 -> givenName = ResultUtils.createString(header, parcel)
                        12 -> familyName = ResultUtils.createString(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // Arguments follow the constructor's order rather than field-id order, with
                // photoUrl sixth and the given and family names last.
                GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl,
                    serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes,
                    givenName, familyName)
            }
            3 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var versionCode = 0
                var invocations: java.util.ArrayList<MethodInvocation>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ResultUtils.readInt(header, parcel)
                        2 -> {
                            // A size of 0 yields a null list, the same rule as field 10 of the
                            // sign-in account.
                            val size = ResultUtils.readSize(header, parcel)
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                invocations = null
                            } else {
                                invocations = parcel.createTypedArrayList(MethodInvocation.CREATOR)
                                // Jumps to the field end taken from the header, as in the scope
                                // list above.
                                parcel.setDataPosition(start + size)
                            }
                        }
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                TelemetryData(versionCode, invocations)
            }
            4 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var key = 0
                var resultCode = 0
                var connectionResultCode = 0
                var serviceId = 0
                var startTime = 0L
                var endTime = 0L
                var moduleId: String? = null
                var entryPoint: String? = null
                // Latency stays -1 when field 9 is absent, while all other ints default to 0.
                var latency = -1
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> key = ResultUtils.readInt(header, parcel)
                        2 -> resultCode = ResultUtils.readInt(header, parcel)
                        3 -> connectionResultCode = ResultUtils.readInt(header, parcel)
                        4 -> startTime = ResultUtils.readLong(header, parcel)
                        5 -> endTime = ResultUtils.readLong(header, parcel)
                        6 -> moduleId = ResultUtils.createString(header, parcel)
                        7 -> entryPoint = ResultUtils.createString(header, parcel)
                        8 -> serviceId = ResultUtils.readInt(header, parcel)
                        9 -> latency = ResultUtils.readInt(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // Service id is field 8 but is passed after the entry point, eighth in the
                // constructor.
                MethodInvocation(key, resultCode, connectionResultCode, startTime, endTime,
                    moduleId, entryPoint, serviceId, latency)
            }
            5 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var versionCode = 0
                var account: Account? = null
                var signInAccount: GoogleSignInAccount? = null
                var sessionId = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ResultUtils.readInt(header, parcel)
                        // A nested parcelable is read with the Android Account creator; field 4
                        // does the same with the sign-in account creator from branch 2.
                        2 -> account = ResultUtils.createParcelable(parcel, header, Account.CREATOR) as Account?
                        3 -> sessionId = ResultUtils.readInt(header, parcel)
                        4 -> signInAccount = ResultUtils.createParcelable(parcel, header,
                            GoogleSignInAccount.CREATOR) as GoogleSignInAccount?
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // Session id, field 3, goes third to the constructor, ahead of the sign-in
                // account, which is field 4.
                ResolveAccountRequest(versionCode, account, sessionId, signInAccount)
            }
            6 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var versionCode = 0
                var firstFlag = false
                var secondFlag = false
                var binder: IBinder? = null
                var connectionResult: ConnectionResult? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ResultUtils.readInt(header, parcel)
                        // Field 2 holds a binder reference, not a parcelable.
                        2 -> binder = ResultUtils.readIBinder(header, parcel)
                        3 -> connectionResult = ResultUtils.createParcelable(parcel, header,
                            ConnectionResult.CREATOR) as ConnectionResult?
                        4 -> firstFlag = ResultUtils.readBoolean(header, parcel)
                        5 -> secondFlag = ResultUtils.readBoolean(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // Both flags default to false when their fields are missing.
                ResolveAccountResponse(versionCode, binder, connectionResult, firstFlag, secondFlag)
            }
            7 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var versionCode = 0
                var firstValue = 0
                var secondValue = 0
                var firstFlag = false
                var secondFlag = false
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ResultUtils.readInt(header, parcel)
                        2 -> firstFlag = ResultUtils.readBoolean(header, parcel)
                        3 -> secondFlag = ResultUtils.readBoolean(header, parcel)
                        4 -> firstValue = ResultUtils.readInt(header, parcel)
                        5 -> secondValue = ResultUtils.readInt(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // The two ints, fields 4 and 5, are passed before the two booleans, fields 2 and
                // 3, matching the constructor's parameter order.
                RootTelemetryConfiguration(versionCode, firstValue, secondValue, firstFlag, secondFlag)
            }
            8 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var bundle: Bundle? = null
                var telemetry: ConnectionTelemetryConfiguration? = null
                var count = 0
                var features: Array<Version>? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> bundle = ResultUtils.createBundle(header, parcel)
                        // Reads an array of Version, each element built by the Version creator,
                        // which is branch 17 of this class.
                        2 -> features = ResultUtils.createTypedArray(parcel, header,
                            Version.CREATOR) as Array<Version>?
                        3 -> count = ResultUtils.readInt(header, parcel)
                        4 -> telemetry = ResultUtils.createParcelable(parcel, header,
                            ConnectionTelemetryConfiguration.CREATOR) as ConnectionTelemetryConfiguration?
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // ConnectionInfo is built empty and then filled through its properties, so any
                // field missing from the parcel leaves the value set before the loop.
                val info = ConnectionInfo()
                info.resolutionBundle = bundle
                info.availableFeatures = features
                info.count = count
                info.telemetryConfiguration = telemetry
                info
            }
            // Reads the telemetry configuration that branch 8 reads as a nested field; its root
            // configuration comes from branch 7's creator.
            9 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var rootConfig: RootTelemetryConfiguration? = null
                var firstIds: IntArray? = null
                var secondIds: IntArray? = null
                var firstFlag = false
                var secondFlag = false
                var count = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> rootConfig = ResultUtils.createParcelable(parcel, header,
                            RootTelemetryConfiguration.CREATOR) as RootTelemetryConfiguration?
                        2 -> firstFlag = ResultUtils.readBoolean(header, parcel)
                        3 -> secondFlag = ResultUtils.readBoolean(header, parcel)
                        4 -> {
                            val size = ResultUtils.readSize(header, parcel)
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                firstIds = null
                            } else {
                                // Fields 4 and 6 use the same size rule: 0 means null, otherwise
                                // an int array is read and the position jumps to the field end.
                                firstIds = parcel.createIntArray()
                                parcel.setDataPosition(start + size)
                            }
                        }
                        5 -> count = ResultUtils.readInt(header, parcel)
                        6 -> {
                            val size = ResultUtils.readSize(header, parcel)
                            val start = parcel.dataPosition()
                            if (size == 0) {
                                secondIds = null
                            } else {
                                secondIds = parcel.createIntArray()
                                parcel.setDataPosition(start + size)
                            }
                        }
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // Constructor order is root config, both flags, first ids, count, second ids;
                // count is field 5 but goes fifth, between the two arrays.
                ConnectionTelemetryConfiguration(rootConfig, firstFlag, secondFlag, firstIds, count, secondIds)
            }
            10 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                // The defaults apply when a field is absent. Extras start as an empty Bundle
                // rather than null, and the scope and feature arrays start from the
                // GetServiceRequest.EMPTY_SCOPES and GetServiceRequest.EMPTY_FEATURES defaults.
                var extras: Bundle? = Bundle()
                var scopes: Array<Scope>? = GetServiceRequest.EMPTY_SCOPES
                var defaultFeatures: Array<Version>? = GetServiceRequest.EMPTY_FEATURES
                var callingPackage: String? = null
                var binder: IBinder? = null
                var account: Account? = null
                var attributionTag: String? = null
                var versionCode = 0
                var serviceId = 0
                var clientVersion = 0
                var requiresSignIn = false
                var connectionType = 0
                var flag = false
                // Takes the EMPTY_FEATURES value held at this point, before the loop; if field 10
                // arrives but field 11 does not, apiFeatures stays EMPTY_FEATURES and does not
                // follow the parsed defaultFeatures.
                var apiFeatures: Array<Version>? = defaultFeatures
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ResultUtils.readInt(header, parcel)
                        2 -> serviceId = ResultUtils.readInt(header, parcel)
                        3 -> clientVersion = ResultUtils.readInt(header, parcel)
                        4 -> callingPackage = ResultUtils.createString(header, parcel)
                        5 -> binder = ResultUtils.readIBinder(header, parcel)
                        6 -> scopes = ResultUtils.createTypedArray(parcel, header,
                            Scope.CREATOR) as Array<Scope>?
                        7 -> extras = ResultUtils.createBundle(header, parcel)
                        8 -> account = ResultUtils.createParcelable(parcel, header, Account.CREATOR) as Account?
                        10 -> defaultFeatures = ResultUtils.createTypedArray(parcel, header,
                            Version.CREATOR) as Array<Version>?
                        11 -> apiFeatures = ResultUtils.createTypedArray(parcel, header,
                            Version.CREATOR) as Array<Version>?
                        12 -> requiresSignIn = ResultUtils.readBoolean(header, parcel)
                        13 -> connectionType = ResultUtils.readInt(header, parcel)
                        14 -> flag = ResultUtils.readBoolean(header, parcel)
                        15 -> attributionTag = ResultUtils.createString(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // Field ids 1–8 and 10–15 here match those written by writeParams below; no field
                // 9 is read, so a field 9 would be skipped.
                GetServiceRequest(versionCode, serviceId, clientVersion, callingPackage, binder,
                    scopes, extras, account, defaultFeatures, apiFeatures, requiresSignIn,
                    connectionType, flag, attributionTag)
            }
            // This type has no object header; five values are read back to back, so their order
            // must match the order in which they were written.
            11 -> run {
                // The Month class's loader is passed so that the Month entries can be resolved.
                val start = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val end = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val openAt = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val validator = parcel.readParcelable<DateValidatorPointForward>(DateValidatorPointForward::class.java.classLoader)
                val firstDayOfWeek = parcel.readInt()
                // The validator, read fourth, is passed third to the constructor, and openAt, read
                // third, is passed fourth.
                CalendarConstraints(start, end, validator, openAt, firstDayOfWeek)
            }
            12 -> {
                // A single long is the only content.
                DateValidatorPointForward(parcel.readLong())
            }
            // Kotlin evaluates arguments left to right, so the first int read becomes the first
            // argument of Month.create.
            13 -> Month.create(parcel.readInt(), parcel.readInt())
            14 -> {
                // The result code is read first, before the intent's presence marker.
                val resultCode = parcel.readInt()
                // A zero int marks a missing intent; any other value is followed by an Intent in
                // the Intent creator's format.
                val intent = if (parcel.readInt() == 0) null else Intent.CREATOR.createFromParcel(parcel)
                IntentRequest(intent, resultCode)
            }
            15 -> {
                // A null sender throws NullPointerException from the not-null assertion; the
                // intent after it may be null.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val intent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                // The two flag ints are read mask first, then values.
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                IntentSenderRequest(sender, intent, flagsMask, flagsValues)
            }
            16 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var resolution: PendingIntent? = null
                var message: String? = null
                var extraCode: Int? = null
                var versionCode = 0
                var statusCode = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ResultUtils.readInt(header, parcel)
                        2 -> statusCode = ResultUtils.readInt(header, parcel)
                        3 -> resolution = ResultUtils.createParcelable(parcel, header,
                            PendingIntent.CREATOR) as PendingIntent?
                        4 -> message = ResultUtils.createString(header, parcel)
                        // The optional int is accepted only as 0 bytes, giving null, or 4 bytes,
                        // giving an int; unlike the list fields, no position jump follows because
                        // a 4-byte read already ends the field.
                        5 -> {
                            val size = ResultUtils.readSize(header, parcel)
                            if (size == 0) {
                                extraCode = null
                            } else if (size == 4) {
                                extraCode = parcel.readInt()
                            } else {
                                val hex = Integer.toHexString(size)
                                // For example, size 8 raises "Expected size 4 got 8 (0x8)",
                                // carrying the parcel with it.
                                throw ParcelException("Expected size 4 got $size (0x$hex)", parcel)
                            }
                        }
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // The nullable extra code passes through unchanged, so an empty field 5 reaches
                // the constructor as null rather than 0.
                ConnectionResult(versionCode, statusCode, resolution, message, extraCode)
            }
            17 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var code = 0
                var flag = false
                // The long version defaults to -1 when field 3 is absent.
                var version = -1L
                var name: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> name = ResultUtils.createString(header, parcel)
                        2 -> code = ResultUtils.readInt(header, parcel)
                        3 -> version = ResultUtils.readLong(header, parcel)
                        4 -> flag = ResultUtils.readBoolean(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // The name, field 1, is passed first, ahead of the code in field 2.
                Version(name, code, version, flag)
            }
            // Reading is delegated entirely to the creator of androidx's ParcelImpl.
            18 -> ParcelImpl.CREATOR.createFromParcel(parcel)
            19 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var scopeUri: String? = null
                var version = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> version = ResultUtils.readInt(header, parcel)
                        2 -> scopeUri = ResultUtils.createString(header, parcel)
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // The version, field 1, precedes the scope string, field 2, in the constructor.
                Scope(version, scopeUri)
            }
            20 -> run {
                val end = ResultUtils.validateObjectHeader(parcel)
                var statusMessage: String? = null
                var connectionResult: ConnectionResult? = null
                var statusCode = 0
                var pendingIntent: PendingIntent? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> statusCode = ResultUtils.readInt(header, parcel)
                        2 -> statusMessage = ResultUtils.createString(header, parcel)
                        3 -> pendingIntent = ResultUtils.createParcelable(parcel, header,
                            PendingIntent.CREATOR) as PendingIntent?
                        4 -> connectionResult = ResultUtils.createParcelable(parcel, header,
                            ConnectionResult.CREATOR) as ConnectionResult?
                        else -> ResultUtils.skipUnknownField(header, parcel)
                    }
                }
                ResultUtils.ensureAtEnd(end, parcel)
                // The status code defaults to 0 and all other values default to null when absent.
                Status(statusCode, statusMessage, pendingIntent, connectionResult)
            }
            // Types 21, 22 and 25 delegate all reading to the target's parcel constructor.
            21 -> ParcelEntry(parcel)
            22 -> ParcelItem(parcel)
            23 -> {
                // A nullable string and then an int are read in that order, with no header.
                val record = PairRecord()
                record.name = parcel.readString()
                record.code = parcel.readInt()
                record
            }
            24 -> {
                // Properties are given placeholder values first, then overwritten in the fixed
                // order keys, added keys, entries, index, selected key, state keys, items and
                // records, which must mirror the writer's order.
                val recordSet = RecordSet()
                recordSet.selectedKey = null
                recordSet.stateKeys = ArrayList()
                recordSet.items = ArrayList()
                recordSet.keys = parcel.createStringArrayList()
                recordSet.addedKeys = parcel.createStringArrayList()
                // The entry and item elements use the creators of the types that branches 21 and
                // 22 build.
                recordSet.entries = parcel.createTypedArray(ParcelEntry.CREATOR)
                recordSet.index = parcel.readInt()
                recordSet.selectedKey = parcel.readString()
                recordSet.stateKeys = parcel.createStringArrayList()
                recordSet.items = parcel.createTypedArrayList(ParcelItem.CREATOR)
                recordSet.records = parcel.createTypedArrayList(PairRecord.CREATOR)
                recordSet
            }
            25 -> ParcelState(parcel)
            26 -> {
                // The constructor reads from the parcel first; the boxed Int is read afterwards
                // with readValue and may be null.
                val boxed = BoxedValue(parcel)
                boxed.value = parcel.readValue(BoxedValue::class.java.classLoader) as Int?
                boxed
            }
            27 -> {
                val state = BooleanParcelable(parcel)
                // Any non-zero byte reads as true.
                state.value = parcel.readByte().toInt() != 0
                state
            }
            28 -> {
                val state = IntParcelable(parcel)
                // An int follows whatever the IntParcelable constructor has read.
                state.value = parcel.readInt()
                state
            }
            else -> {
                // Every type outside 0 to 28, negatives included, lands here and reads three ints.
                val info = VersionInfo()
                info.major = parcel.readInt()
                info.minor = parcel.readInt()
                // Only exactly 1 counts as enabled, so a stored 2 yields false.
                info.enabled = parcel.readInt() == 1
                info
            }
        }
    }

    /**
     * The array is created with the runtime element type of the chosen class and only viewed as
     * Array<Any?>, so storing a different type would throw ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = (when (type) {
        0 -> arrayOfNulls<LabeledValue>(size)
        1 -> arrayOfNulls<RemoteParcel>(size)
        2 -> arrayOfNulls<GoogleSignInAccount>(size)
        3 -> arrayOfNulls<TelemetryData>(size)
        4 -> arrayOfNulls<MethodInvocation>(size)
        5 -> arrayOfNulls<ResolveAccountRequest>(size)
        6 -> arrayOfNulls<ResolveAccountResponse>(size)
        7 -> arrayOfNulls<RootTelemetryConfiguration>(size)
        8 -> arrayOfNulls<ConnectionInfo>(size)
        9 -> arrayOfNulls<ConnectionTelemetryConfiguration>(size)
        10 -> arrayOfNulls<GetServiceRequest>(size)
        11 -> arrayOfNulls<CalendarConstraints>(size)
        12 -> arrayOfNulls<DateValidatorPointForward>(size)
        13 -> arrayOfNulls<Month>(size)
        14 -> arrayOfNulls<IntentRequest>(size)
        15 -> arrayOfNulls<IntentSenderRequest>(size)
        16 -> arrayOfNulls<ConnectionResult>(size)
        17 -> arrayOfNulls<Version>(size)
        18 -> arrayOfNulls<ParcelImpl>(size)
        19 -> arrayOfNulls<Scope>(size)
        20 -> arrayOfNulls<Status>(size)
        21 -> arrayOfNulls<ParcelEntry>(size)
        22 -> arrayOfNulls<ParcelItem>(size)
        23 -> arrayOfNulls<PairRecord>(size)
        24 -> arrayOfNulls<RecordSet>(size)
        25 -> arrayOfNulls<ParcelState>(size)
        26 -> arrayOfNulls<BoxedValue>(size)
        27 -> arrayOfNulls<BooleanParcelable>(size)
        28 -> arrayOfNulls<IntParcelable>(size)
        else -> arrayOfNulls<VersionInfo>(size)
    }) as Array<Any?>

    /**
     * Holds the writer whose output branch 10 of createFromParcel parses.
     */
    companion object {
        /** Writes [instance] to [dest] as a safe-parcelable object. */
        @JvmStatic
        fun writeParams(instance: GetServiceRequest, dest: Parcel, flags: Int) {
            // The start value returned here must be passed to finishObjectHeader once every field
            // has been written, so the header can record where the object ends.
            val objectStart = ParcelWriter.beginObjectHeader(20293, dest)
            // Each int field gets a header with id and size 4, the four bytes that writeInt then
            // appends.
            ParcelWriter.writeHeader(dest, 1, 4)
            dest.writeInt(instance.versionCode)
            ParcelWriter.writeHeader(dest, 2, 4)
            dest.writeInt(instance.serviceId)
            ParcelWriter.writeHeader(dest, 3, 4)
            dest.writeInt(instance.clientVersion)
            // String, binder, array, bundle and parcelable fields are written through helpers that
            // take the field id, and array and parcelable fields also get the caller's flags.
            ParcelWriter.writeString(dest, 4, instance.callingPackage)
            ParcelWriter.writeIBinder(dest, 5, instance.binder)
            ParcelWriter.writeTypedArray(dest, 6, instance.scopes, flags)
            // The value of extraArgs is written to field 7, which the reader loads into extras.
            ParcelWriter.writeBundle(dest, 7, instance.extraArgs)
            ParcelWriter.writeParcelable(dest, 8, instance.account, flags)
            // Field 9 is never written; ids jump from 8 to 10, matching the reader.
            ParcelWriter.writeTypedArray(dest, 10, instance.defaultFeatures, flags)
            ParcelWriter.writeTypedArray(dest, 11, instance.apiFeatures, flags)
            ParcelWriter.writeHeader(dest, 12, 4)
            // Booleans are written as int fields holding 1 or 0, which the reader reads back with
            // readBoolean.
            dest.writeInt(if (instance.requiresSignIn) 1 else 0)
            ParcelWriter.writeHeader(dest, 13, 4)
            dest.writeInt(instance.connectionType)
            ParcelWriter.writeHeader(dest, 14, 4)
            // isRequestingTelemetryConfiguration goes to field 14, which the reader stores as
            // flag.
            dest.writeInt(if (instance.isRequestingTelemetryConfiguration) 1 else 0)
            ParcelWriter.writeString(dest, 15, instance.attributionTag)
            // Must come last; fields written after this call would lie outside the end that the
            // reader's loop uses.
            ParcelWriter.finishObjectHeader(objectStart, dest)
        }
    }
}

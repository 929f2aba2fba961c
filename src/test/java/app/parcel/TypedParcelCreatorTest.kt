/*
 * Checks TypedParcelCreator, which reads a parcel as one of thirty types chosen by index, using
 * Robolectric's working Parcel. The read helper writes a parcel, rewinds it, reads it back by type
 * and asserts that every written byte was consumed; rt feeds it a value's own writeToParcel. The
 * safe-parcelable tests write objects with field headers through ParcelWriter, checking field
 * order, repeated ids, defaults, empty sizes and the errors for bad headers. The plain-layout
 * tests cover the remaining types, partly from raw ints. The last test ties each type index to the
 * class its arrays hold.
 */
package app.parcel

import a2.ParcelException
import a5.RemoteParcel
import android.accounts.Account
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcel
import androidx.versionedparcelable.VersionedParcelable
import b5.ResultUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.*
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.DateValidatorPointForward
import d.IntentRequest
import d.IntentSenderRequest
import d3.ConnectionResult
import d3.Version
import g1.*
import g4.BoxedValue
import k3.ParcelWriter
import l.BooleanParcelable
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import u0.IntParcelable
import u1.VersionInfo

/** A versioned parcelable for ParcelImpl; found by [TagParcelizer]'s name. */
class Tag(@JvmField var s: String? = null) : VersionedParcelable

/**
 * Reads and writes the tag's string as field 1, with both sides using the same id.
 */
object TagParcelizer {
    @JvmStatic fun read(p: VersionedParcel) = Tag(p.readString(null, 1))
    @JvmStatic fun write(t: Tag, p: VersionedParcel) = p.writeString(t.s, 1)
}

/**
 * Robolectric supplies working Parcel, Bundle and Binder objects inside a JVM test.
 */
@RunWith(RobolectricTestRunner::class)
class TypedParcelCreatorTest {
    private val mi = MethodInvocation(1, 2, 3, 4L, 5L, "mod", "entry", 8, 9)
    private val ver = Version("f", 1, 2L, true)

    /** Writes with [write], rewinds, reads as [type] and checks the whole parcel was read. */
    private fun read(type: Int, write: (Parcel) -> Unit): Any? {
        val p = Parcel.obtain()
        write(p)
        p.setDataPosition(0)
        // Equal size and position means the reader stopped exactly at the end of what was written.
        return TypedParcelCreator(type).createFromParcel(p).also { assertEquals(p.dataSize(), p.dataPosition()) }
    }

    private fun rt(v: Parcelable, type: Int) = read(type) { v.writeToParcel(it, 0) }

    private fun obj(p: Parcel, body: ParcelWriter.() -> Unit) = ParcelWriter.writeObject(p, body)

    @Test
    fun safeParcelableTypes() {
        val scope = Scope(1, "https://s")
        val gsa = GoogleSignInAccount(3, "id", "tok", "e@x", "Ann", Uri.parse("content://p/1"), "code", 99L, "obf",
            listOf(scope, Scope(2, "b")), "A", "B")
        val cr = ConnectionResult(1, 2, null, "msg", 7)
        val root = RootTelemetryConfiguration(1, 2, 3, true, false)
        val ctc = ConnectionTelemetryConfiguration(root, true, false, intArrayOf(1, 2), 3, intArrayOf(4))
        // Each value is paired with its type index and must come back equal; the two
        // ConnectionResults cover filled fields and null fields.
        listOf(LabeledValue("n", 4) to 0, gsa to 2, TelemetryData(1, listOf(mi, mi.copy(key = 7))) to 3, mi to 4,
            ResolveAccountRequest(1, Account("a", "t"), 2, gsa) to 5,
            ResolveAccountResponse(1, Binder(), cr, true, false) to 6, root to 7, ctc to 9, cr to 16,
            ConnectionResult(0, 1, null, null, null) to 16, ver to 17, scope to 19, Status(1, "s", null, cr) to 20,
        ).forEach { (v, t) -> assertEquals(v, rt(v, t)) }
        // Checked field by field, because Bundle has no content equality.
        val info = ConnectionInfo().apply {
            resolutionBundle = Bundle().apply { putString("k", "v") }; availableFeatures = arrayOf(ver); count = 5
            telemetryConfiguration = ctc
        }
        val back = rt(info, 8) as ConnectionInfo
        assertEquals("v", back.resolutionBundle!!.getString("k"))
        assertArrayEquals(info.availableFeatures, back.availableFeatures)
        assertEquals(5 to ctc, back.count to back.telemetryConfiguration)

        // any order, the later repeated id wins, unknown ids skipped
        assertEquals(LabeledValue("a", 3), read(0) {
            // Trace: code is set to 1, id 7 is skipped, name becomes "a", then code 3 replaces 1.
            obj(it) { writeInt(it, 2, 1); writeString(it, 7, "x"); writeString(it, 1, "a"); writeInt(it, 2, 3) }
        })
        // defaults of absent fields
        assertEquals(-1, (read(4) { obj(it) { writeInt(it, 1, 5) } } as MethodInvocation).latency)
        assertEquals(-1L, (read(17) { obj(it) {} } as Version).version)
        // Only field 10 is present, yet the request gets an empty extras Bundle plus the shared
        // empty constants for scopes and API features, checked by identity.
        val req = read(10) { obj(it) { writeTypedArray(it, 10, arrayOf(ver), 0) } } as GetServiceRequest
        assertTrue(req.extraArgs!!.isEmpty)
        assertSame(GetServiceRequest.EMPTY_SCOPES, req.scopes)
        assertSame(GetServiceRequest.EMPTY_FEATURES, req.apiFeatures)
        assertArrayEquals(arrayOf(ver), req.defaultFeatures)
        // size 0 gives null lists and arrays
        assertNull((read(2) { obj(it) { writeHeader(it, 10, 0) } } as GoogleSignInAccount).grantedScopes)
        assertNull((read(3) { obj(it) { writeHeader(it, 2, 0) } } as TelemetryData).invocations)
        // Fields 4 and 6 are both declared empty, so both id arrays come back null.
        val ids = read(9) { obj(it) { writeHeader(it, 4, 0); writeHeader(it, 6, 0) } } as ConnectionTelemetryConfiguration
        assertNull(ids.firstIds ?: ids.secondIds)
        // the position resumes from the declared size, past what the list used
        assertEquals(TelemetryData(5, listOf(mi)), read(3) {
            obj(it) {
                writeInt(it, 1, 5)
                // Opens field 2 with a size filled in when the header is finished, so that size
                // covers both the list and the stray int after it.
                val s = beginObjectHeader(2, it)
                it.writeTypedList(listOf(mi))
                // This lies inside field 2's span, so its id 1 and value 77 are never read as a
                // field, and field 1 stays 5.
                writeInt(it, 1, 77)
                finishObjectHeader(s, it)
            }
        })
    }

    @Test
    fun errorPaths() {
        // Each failure must throw ParcelException with a message that starts with the expected
        // text.
        fun fails(type: Int, msg: String, w: (Parcel) -> Unit) =
            assertTrue(assertThrows(ParcelException::class.java) { read(type, w) }.message!!.startsWith(msg))
        // The first int's low 16 bits, 0x1234, are not the object header id 20293 used below.
        fails(0, "Expected object header") { it.writeInt(0x41234); it.writeInt(0) }
        fails(0, "Overread allowed size") {
            // The object's size covers only the field header, so reading field 2's declared 4
            // bytes runs past the object's end; the int written after it lies outside.
            val s = ParcelWriter.beginObjectHeader(20293, it)
            ParcelWriter.writeHeader(it, 2, 4)
            ParcelWriter.finishObjectHeader(s, it)
            it.writeInt(1)
        }
        // Field 5 declares 8 bytes where the reader expects 4, and the message shows the size in
        // both decimal and hex.
        fails(16, "Expected size 4 got 8 (0x8)") { obj(it) { writeHeader(it, 5, 8); it.writeLong(1) } }
        // A null first parcelable makes the type 15 read throw NullPointerException rather than
        // ParcelException.
        assertThrows(NullPointerException::class.java) { read(15) { it.writeParcelable(null, 0) } }
    }

    @Test
    fun writeParamsReadBackWhole() {
        val req = GetServiceRequest(1, 2, 3, "pkg", Binder(), arrayOf(Scope(1, "s")), Bundle().apply { putInt("k", 4) },
            Account("a", "t"), arrayOf(ver), arrayOf(ver.copy(name = "g")), true, 5, true, "tag")
        val p = Parcel.obtain()
        req.writeToParcel(p, 0)
        p.setDataPosition(0)
        // Checks the object header and returns the position where the object ends.
        val end = ResultUtils.validateObjectHeader(p)
        val ids = mutableListOf<Int>()
        // Each field header's low 16 bits give its id, and skipUnknownField moves past that
        // field's data.
        while (p.dataPosition() < end) p.readInt().let { ids += it and 0xFFFF; ResultUtils.skipUnknownField(it, p) }
        // Ids 1 to 15 appear in order with 9 never written, fourteen fields in all.
        assertEquals((1..15).filter { it != 9 }, ids)
        // After the round trip, the scalars are compared in one list, the extras by content and
        // the arrays element by element.
        val b = rt(req, 10) as GetServiceRequest
        assertEquals(listOf(1, 2, 3, "pkg", req.binder, Account("a", "t"), true, 5, true, "tag"),
            listOf(b.versionCode, b.serviceId, b.clientVersion, b.callingPackage, b.binder, b.account, b.requiresSignIn,
                b.connectionType, b.isRequestingTelemetryConfiguration, b.attributionTag))
        assertEquals(4, b.extraArgs!!.getInt("k"))
        listOf(req.scopes to b.scopes, req.defaultFeatures to b.defaultFeatures, req.apiFeatures to b.apiFeatures)
            .forEach { assertArrayEquals(it.first, it.second) }
    }

    @Test
    fun plainLayoutTypes() {
        val cc = CalendarConstraints(Month.create(2020, 0), Month.create(2021, 11), DateValidatorPointForward(5L),
            Month.create(2020, 6), 2)
        // Types 14, 15, 18 and 24 are left out here and checked field by field below.
        listOf(RemoteParcel(byteArrayOf(1, 2)) to 1, cc to 11, DateValidatorPointForward(7L) to 12,
            Month.create(2024, 3) to 13,
            ParcelEntry("e", listOf("a")) to 21, ParcelItem("C", "w", "t") to 22, PairRecord("r", 2) to 23,
            ParcelState("k", 3) to 25, BoxedValue(4) to 26, BooleanParcelable(true) to 27, IntParcelable(6) to 28,
            VersionInfo(1, 2, true) to 29,
        ).forEach { (v, t) -> assertEquals(v, rt(v, t)) }
        val rs = RecordSet(listOf("a"), listOf("b"), arrayOf(ParcelEntry("e", null)), 1, "s", listOf("k"),
            listOf(ParcelItem("C", null, null)), listOf(PairRecord("r", 2)))
        val rsBack = rt(rs, 24) as RecordSet
        assertArrayEquals(rs.entries, rsBack.entries)
        // The array is compared alone, then set to null on both sides, so the data-class equality,
        // which compares arrays by reference, covers the rest.
        assertEquals(rs.copy(entries = null), rsBack.copy(entries = null))

        // Raw ints are used instead of writeToParcel to pin down the layout of a request with no
        // intent.
        assertNull((read(14) { it.writeInt(3); it.writeInt(0) } as IntentRequest).intent)
        val ir = rt(IntentRequest(Intent("act"), 2), 14) as IntentRequest
        assertEquals("act" to 2, ir.intent!!.action to ir.resultCode)
        val sender = android.content.IntentSender(Binder())
        val sr = rt(IntentSenderRequest(sender, Intent("i"), 1, 2), 15) as IntentSenderRequest
        assertEquals(listOf(sender, "i", 1, 2), listOf(sr.sender, sr.intent!!.action, sr.flagsMask, sr.flagsValues))
        // ParcelImpl round trips through TagParcelizer and gives back a Tag holding "x".
        assertEquals("x", (rt(ParcelImpl(Tag("x")), 18) as ParcelImpl).getVersionedParcel<Tag>().s)

        assertNull((read(26) { it.writeValue(null) } as BoxedValue).value)
        // A byte of 2, not just 1, reads as true.
        assertTrue((read(27) { it.writeByte(2) } as BooleanParcelable).value)
        // From the raw ints 1, 0 and 2, enabled reads false.
        assertFalse((read(29) { it.writeInt(1); it.writeInt(0); it.writeInt(2) } as VersionInfo).enabled)
    }

    @Test
    fun newArrayGivesEachTypesClass() {
        // The list position is the type index, so this order must match the creator's numbering
        // from 0 to 29; an array of size 2 must hold each listed class.
        listOf(LabeledValue::class, RemoteParcel::class, GoogleSignInAccount::class, TelemetryData::class,
            MethodInvocation::class, ResolveAccountRequest::class, ResolveAccountResponse::class,
            RootTelemetryConfiguration::class, ConnectionInfo::class, ConnectionTelemetryConfiguration::class,
            GetServiceRequest::class, CalendarConstraints::class, DateValidatorPointForward::class, Month::class,
            IntentRequest::class,
            IntentSenderRequest::class, ConnectionResult::class, Version::class, ParcelImpl::class, Scope::class,
            Status::class, ParcelEntry::class, ParcelItem::class, PairRecord::class, RecordSet::class,
            ParcelState::class, BoxedValue::class, BooleanParcelable::class, IntParcelable::class, VersionInfo::class,
        ).forEachIndexed { t, c -> assertEquals(c.java, TypedParcelCreator(t).newArray(2).javaClass.componentType) }
    }
}

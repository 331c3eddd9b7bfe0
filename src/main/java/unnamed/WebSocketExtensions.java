/*
 * Immutable value holding six extension settings, with equals, hashCode and toString each covering
 * every field in declared order. The two Integer fields may be null; equals compares them through
 * z02.f, and hashCode maps null to 0.
 */
package unnamed;

public final class WebSocketExtensions
{
    public final boolean perMessageDeflate;
    public final Integer clientMaxWindowBits;
    public final boolean clientNoContextTakeover;
    public final Integer serverMaxWindowBits;
    public final boolean serverNoContextTakeover;
    /**
     * A field added here must also go into equals, hashCode and toString, or equals and hashCode
     * can disagree.
     */
    public final boolean unknownValues;
    
    public WebSocketExtensions
    (
        boolean perMessageDeflate,
        Integer clientMaxWindowBits,
        boolean clientNoContextTakeover,
        Integer serverMaxWindowBits,
        boolean serverNoContextTakeover,
        boolean unknownValues
    )
    {
        this.perMessageDeflate = perMessageDeflate;
        this.clientMaxWindowBits = clientMaxWindowBits;
        this.clientNoContextTakeover = clientNoContextTakeover;
        this.serverMaxWindowBits = serverMaxWindowBits;
        this.serverNoContextTakeover = serverNoContextTakeover;
        this.unknownValues = unknownValues;
    }
    
    @Override
    public final boolean equals(Object object)
    {
        if (this == object) return true;
        if (!(object instanceof WebSocketExtensions)) return false;
        WebSocketExtensions webSocketExtensions = (WebSocketExtensions) object;
        // Fields are compared in declared order, and the first mismatch returns false; instanceof
        // also rejects null.
        if (this.perMessageDeflate != webSocketExtensions.perMessageDeflate) return false;
        if (!z02.f(this.clientMaxWindowBits, webSocketExtensions.clientMaxWindowBits)) return false;
        if (this.clientNoContextTakeover != webSocketExtensions.clientNoContextTakeover) return false;
        if (!z02.f(this.serverMaxWindowBits, webSocketExtensions.serverMaxWindowBits)) return false;
        if (this.serverNoContextTakeover != webSocketExtensions.serverNoContextTakeover) return false;
        return this.unknownValues == webSocketExtensions.unknownValues;
    }
    
    @Override
    public final int hashCode()
    {
        // Boolean.hashCode gives 1231 for true and 1237 for false; each step multiplies the
        // running total by 31 before adding the next field, with the middle boolean fields passed
        // to MathUtils2.combineHash.
        int i = Boolean.hashCode(this.perMessageDeflate) * 31;
        Integer num = this.clientMaxWindowBits;
        int m = MathUtils2.combineHash((i + (num == null ? 0 : num.hashCode())) * 31, 31, this.clientNoContextTakeover);
        Integer num2 = this.serverMaxWindowBits;
        int m2 = MathUtils2.combineHash((m + (num2 != null ? num2.hashCode() : 0)) * 31, 31, this.serverNoContextTakeover);
        // The last field is added without a further multiply by 31.
        return Boolean.hashCode(this.unknownValues) + m2;
    }
    
    @Override
    public final String toString()
    {
        // Null Integer fields print as null.
        return "WebSocketExtensions(perMessageDeflate=" + this.perMessageDeflate + ", clientMaxWindowBits=" + this.clientMaxWindowBits + ", clientNoContextTakeover=" + this.clientNoContextTakeover + ", serverMaxWindowBits=" + this.serverMaxWindowBits + ", serverNoContextTakeover=" + this.serverNoContextTakeover + ", unknownValues=" + this.unknownValues + ")";
    }
}

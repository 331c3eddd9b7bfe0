package unnamed;

public final class FlowValueGetter extends z62 implements km1 {
    public final int kind;
    public final Object source;

    public FlowValueGetter(q82 lazy, int kind) {
        super(0);
        this.kind = kind;
        this.source = lazy;
    }

    // Even kinds return the owner's e(), odd kinds its hr1 d() value or sj0.b
    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                return ((je5) ((q82) this.source).getValue()).e();
            case 1:
                je5 stateValue = (je5) ((q82) this.source).getValue();
                hr1 dataValue = stateValue instanceof hr1 ? (hr1) stateValue : null;
                return dataValue != null ? dataValue.d() : sj0.b;
            case 2:
                return ((je5) ((q82) this.source).getValue()).e();
            case 3:
                je5 stateValue2 = (je5) ((q82) this.source).getValue();
                hr1 dataValue2 = stateValue2 instanceof hr1 ? (hr1) stateValue2 : null;
                return dataValue2 != null ? dataValue2.d() : sj0.b;
            case 4:
                return ((je5) ((q82) this.source).getValue()).e();
            case 5:
                je5 stateValue3 = (je5) ((q82) this.source).getValue();
                hr1 dataValue3 = stateValue3 instanceof hr1 ? (hr1) stateValue3 : null;
                return dataValue3 != null ? dataValue3.d() : sj0.b;
            case 6:
                return ((je5) ((q82) this.source).getValue()).e();
            case 7:
                je5 stateValue4 = (je5) ((q82) this.source).getValue();
                hr1 dataValue4 = stateValue4 instanceof hr1 ? (hr1) stateValue4 : null;
                return dataValue4 != null ? dataValue4.d() : sj0.b;
            case 8:
                return ((je5) ((q82) this.source).getValue()).e();
            default:
                je5 stateValue5 = (je5) ((q82) this.source).getValue();
                hr1 dataValue5 = stateValue5 instanceof hr1 ? (hr1) stateValue5 : null;
                return dataValue5 != null ? dataValue5.d() : sj0.b;
        }
    }
}

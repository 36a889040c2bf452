// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.20.1): health, attributes, equipment, item use, jump, travel, hurt.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private static final AttributeModifier SPRINTING = new AttributeModifier(UUID.fromString("662A6B8D-DA3E-4C1C-8813-96EA6097278D"),
            "Sprinting speed boost", 0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class), lastItems = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private float health, lastHurt;
    private int useRemaining, noJumpDelay, deathTime;
    public float f_20900_, f_20902_;
    protected boolean f_20899_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        for (Attribute a : new Attribute[]{Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22283_})
            attributes.put(a, new AttributeInstance(a));
        health = m_21233_();
    }

    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }
    public double m_21133_(Attribute a) { return attributes.get(a).m_22135_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }
    @Override public void m_6858_(boolean v) {
        super.m_6858_(v);
        m_21051_(Attributes.f_22279_).m_22130_(SPRINTING);
        if (v) m_21051_(Attributes.f_22279_).m_22118_(SPRINTING);
    }

    public ItemStack m_6844_(EquipmentSlot slot) { return items.getOrDefault(slot, ItemStack.f_41583_); }
    private static EquipmentSlot slot(InteractionHand h) { return h == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack m_21120_(InteractionHand h) { return m_6844_(slot(h)); }
    public void m_21008_(InteractionHand h, ItemStack s) { items.put(slot(h), s); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    /**
     * Posts no Forge use-item start event, so nothing can change or cancel the duration as the
     * game allows.
     */
    public void m_6672_(InteractionHand hand) {
        ItemStack s = m_21120_(hand);
        if (s.m_41619_() || m_6117_()) return;
        useItem = s;
        useRemaining = s.m_41720_().m_8105_(s);
        usedHand = hand;
    }
    public void m_5810_() { useItem = ItemStack.f_41583_; }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    public InteractionHand m_7655_() { return usedHand; }
    public boolean m_6147_() { return false; }
    public boolean m_21255_() { return false; }
    public float m_6113_() { return (float) m_21133_(Attributes.f_22279_); }
    protected float getFlyingSpeed() { return 0.02F; }

    @Override public void m_8119_() {
        beforeLivingTick();
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        m_6075_();
        for (EquipmentSlot slot : EquipmentSlot.values()) { // item attribute modifiers
            ItemStack old = lastItems.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (old == now) continue;
            if (!old.m_41619_()) apply(old.m_41638_(slot), false);
            if (!now.m_41619_()) apply(now.m_41638_(slot), true);
            lastItems.put(slot, now);
        }
        // A finished use only stops here; the game would complete the item's use when the
        // countdown reaches zero.
        if (m_6117_() && (m_21120_(usedHand) != useItem || --useRemaining <= 0)) m_5810_();
        if (!m_21224_()) m_8107_();
        else if (++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
    }
    protected void beforeLivingTick() {} // host: the local player reads its input
    private void apply(Multimap<Attribute, AttributeModifier> mods, boolean add) {
        mods.forEach((a, m) -> {
            AttributeInstance i = attributes.get(a);
            if (i != null) { i.m_22130_(m); if (add) i.m_22118_(m); }
        });
    }

    /** aiStep */
    public void m_8107_() {
        if (noJumpDelay > 0) noJumpDelay--;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_) < 0.003 ? 0 : v.f_82479_, Math.abs(v.f_82480_) < 0.003 ? 0 : v.f_82480_, Math.abs(v.f_82481_) < 0.003 ? 0 : v.f_82481_);
        if (!f_20899_) noJumpDelay = 0;
        else if (m_20096_() && noJumpDelay == 0) { m_6135_(); noJumpDelay = 10; }
        m_7023_(new Vec3(f_20900_ *= 0.98F, 0, f_20902_ *= 0.98F));
    }
    /** jumpFromGround */
    protected void m_6135_() {
        double yaw = m_146908_() * 0.017453292F, boost = m_20142_() ? 0.2 : 0;
        m_20334_(m_20184_().f_82479_ - Math.sin(yaw) * boost, 0.42, m_20184_().f_82481_ + Math.cos(yaw) * boost);
        f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }
    /** travel */
    public void m_7023_(Vec3 input) {
        float drag = m_20096_() ? 0.6F * 0.91F : 0.91F;
        m_19920_(m_20096_() ? m_6113_() * (0.21600002F / (0.6F * 0.6F * 0.6F)) : getFlyingSpeed(), input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        m_20334_(v.f_82479_ * drag, (v.f_82480_ - 0.08) * 0.98F, v.f_82481_ * drag);
    }

    @Override public boolean m_6469_(DamageSource src, float amount) {
        // No LivingAttackEvent is posted first, and the shield blocking, knockback and kill
        // handling the game does here are left out.
        if (m_9236_().m_5776_() || m_21224_() || f_19802_ > 10 && amount <= lastHurt) return false;
        float dealt = f_19802_ > 10 ? amount - lastHurt : amount;
        if (f_19802_ <= 10) f_19802_ = 20;
        lastHurt = amount;
        m_6475_(src, dealt);
        if (m_21224_()) Minecraft.log("{} died", hostName());
        return true;
    }
    /** actuallyHurt */
    protected void m_6475_(DamageSource src, float amount) {
        LivingHurtEvent e = new LivingHurtEvent(this, src, amount);
        if (MinecraftForge.EVENT_BUS.post(e) || e.getAmount() <= 0) { Minecraft.log("hurt {} cancelled", hostName()); return; }
        // Armor, absorption and the LivingDamageEvent that the game applies before lowering health
        // are skipped.
        m_21153_(health - e.getAmount());
        Minecraft.log("hurt {} {} health {}", hostName(), e.getAmount(), health);
    }
}
